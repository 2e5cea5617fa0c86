package karo.studio.migambet.Models.Entities;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the store model. Every entity and property id here must agree with the __ENTITY_ID and
 * Property ids of the matching *_ class, or stored values land in the wrong field.
 */
public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each entity info registered here supplies its cursor factory. A type left out here
        // cannot be stored through this builder.
        builder.entity(Single_.__INSTANCE);
        builder.entity(Bookmark_.__INSTANCE);
        builder.entity(News_.__INSTANCE);
        builder.entity(CategoryChooser_.__INSTANCE);
        builder.entity(Hidden_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The highest entity id in use is 6 (Single). No entity here has id 5, and a new entity
        // must be numbered above 6.
        modelBuilder.lastEntityId(6, 5492557673727266504L);
        // No indexes or relations are declared, so both stay at 0.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntitySingle(modelBuilder);
        buildEntityBookmark(modelBuilder);
        buildEntityNews(modelBuilder);
        buildEntityCategoryChooser(modelBuilder);
        buildEntityHidden(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntitySingle(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Single");
        // lastPropertyId must be this entity's highest property id, 10 (news_update).
        entityBuilder.id(6, 5492557673727266504L).lastPropertyId(10, 3240721564696974748L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8958302560428116658L).flags(1);
        entityBuilder.property("category_ids", 9).id(9, 6440413296985673928L);
        entityBuilder.property("news_url", 9).id(7, 1861799027360147784L);
        entityBuilder.property("news", 9).id(8, 2971775486214427134L);
        entityBuilder.property("news_update", 1).id(10, 3240721564696974748L).flags(4);
        entityBuilder.entityDone();
    }
    private static void buildEntityBookmark(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Bookmark");
        // lastPropertyId 14 is categories. Ids 7 to 10 belong to no Bookmark property.
        entityBuilder.id(1, 8211488798224289086L).lastPropertyId(14, 2154618338689489609L);
        entityBuilder.flags(1);
        // The second argument matches the Java field type: 6 for long, 9 for String, 5 for int,
        // and 1 for boolean. In the entity classes shown, flags(4) is set on every primitive
        // non-id field.
        entityBuilder.property("id", 6).id(1, 4593067574572845908L).flags(1);
        // Id 11 must equal Bookmark_.news_id, which lists it after ordinal 0 even though it is not
        // id 2.
        entityBuilder.property("news_id", 6).id(11, 6492679455068690227L).flags(4);
        entityBuilder.property("image", 9).id(2, 8197356642149609440L);
        entityBuilder.property("isImage", 9).id(3, 7711520257264330768L);
        entityBuilder.property("title", 9).id(4, 3625387886374173698L);
        entityBuilder.property("news", 9).id(5, 5225369211245395347L);
        entityBuilder.property("source", 9).id(6, 6652423310819559212L);
        entityBuilder.property("share_url", 9).id(12, 9184500088938820840L);
        entityBuilder.property("description", 9).id(13, 8330122613527996486L);
        entityBuilder.property("categories", 9).id(14, 2154618338689489609L);
        entityBuilder.entityDone();
    }
    private static void buildEntityNews(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("News");
        entityBuilder.id(4, 4557784873595323411L).lastPropertyId(13, 2072332423683155909L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2220261426472896490L).flags(1);
        entityBuilder.property("news_id", 6).id(11, 4538361958084589168L).flags(4);
        entityBuilder.property("news", 9).id(6, 423966233993707679L);
        entityBuilder.property("title", 9).id(5, 3102473179687258957L);
        entityBuilder.property("source", 9).id(7, 3123640049188866995L);
        entityBuilder.property("categories", 9).id(8, 7100363296571947513L);
        entityBuilder.property("share_url", 9).id(10, 6755486397152377141L);
        entityBuilder.property("description", 9).id(12, 6413305211367256067L);
        entityBuilder.property("image", 9).id(4, 195090740202202865L);
        entityBuilder.property("news_type", 9).id(13, 2072332423683155909L);
        entityBuilder.property("isImage", 1).id(3, 8689590589535425748L).flags(4);
        entityBuilder.property("bookmark", 1).id(9, 260120770862765091L).flags(4);
        entityBuilder.entityDone();
    }
    private static void buildEntityCategoryChooser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CategoryChooser");
        entityBuilder.id(2, 4927029532611741453L).lastPropertyId(8, 6447650677899171032L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8543981263408506348L).flags(1);
        // category_id is an int field, so it uses type 5 rather than 6 like the long ids.
        entityBuilder.property("category_id", 5).id(2, 4589422117114308708L).flags(4);
        entityBuilder.property("subCategory_id", 5).id(8, 6447650677899171032L).flags(4);
        entityBuilder.property("text", 9).id(3, 8105900209775734613L);
        entityBuilder.property("imageUrl", 9).id(4, 6182418447478868147L);
        entityBuilder.property("startColorHex", 9).id(5, 3369607439526608991L);
        entityBuilder.property("endColorHex", 9).id(6, 1334105936787308827L);
        entityBuilder.property("followed", 1).id(7, 4847203954606247379L).flags(4);
        entityBuilder.entityDone();
    }
    private static void buildEntityHidden(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Hidden");
        // lastPropertyId 3 is blocked_id, which is listed before blocked but has the higher id.
        entityBuilder.id(3, 4667049687583311699L).lastPropertyId(3, 5413396051522388923L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5480747599733966937L).flags(1);
        entityBuilder.property("blocked_id", 6).id(3, 5413396051522388923L).flags(4);
        entityBuilder.property("blocked", 9).id(2, 3473547515749167949L);
        entityBuilder.entityDone();
    }
}
