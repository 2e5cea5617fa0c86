/*
 * Assembles the ObjectBox schema for five entities and returns a store builder. builder encodes
 * the model through getModel, then attaches each entity's EntityInfo so the store can map classes
 * to cursors and properties. getModel fixes the last used entity, index and relation ids, then
 * each buildEntity method declares one entity's id, highest property id, constructor flag and
 * typed properties. These ids must agree with __ENTITY_ID and the Property ids in the underscore
 * classes, which the cursors use when writing.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {
    /**
     * Returns an unbuilt BoxStoreBuilder; the caller finishes configuration and calls build to
     * open the store. Each entity declared in getModel is also registered here.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Single_.__INSTANCE);
        builder.entity(Bookmark_.__INSTANCE);
        builder.entity(News_.__INSTANCE);
        builder.entity(CategoryChooser_.__INSTANCE);
        builder.entity(Hidden_.__INSTANCE);
        return builder;
    }

    /**
     * Serializes the model into bytes for BoxStoreBuilder; the header ids are set before any
     * entity, and build runs only after every entity has called entityDone.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Single holds entity id 6, the highest in use, so that id is recorded here; the other
        // entities use 1 to 4.
        modelBuilder.lastEntityId(6, 5492557673727266504L);
        // No entity declares an index or relation, so both last ids stay zero.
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
        // lastPropertyId repeats the highest property id of the entity, here news_update with 10;
        // the same holds for each entity below (Bookmark 14, News 13, CategoryChooser 8, Hidden
        // 3).
        entityBuilder.id(6, 5492557673727266504L).lastPropertyId(10, 3240721564696974748L);
        // Objects are built with the no-argument constructor and then filled in, so for entities
        // such as Bookmark the empty-string initializers run before stored values are set.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 8958302560428116658L).flags(PropertyFlags.ID);
        entityBuilder.property("category_ids", PropertyType.String).id(9, 6440413296985673928L);
        entityBuilder.property("news_url", PropertyType.String).id(7, 1861799027360147784L);
        entityBuilder.property("news", PropertyType.String).id(8, 2971775486214427134L);
        // Every non-id Bool, Int and Long property in this model is marked NOT_NULL; String
        // properties carry no flag and may hold null.
        entityBuilder.property("news_update", PropertyType.Bool).id(10, 3240721564696974748L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }
    private static void buildEntityBookmark(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Bookmark");
        // Entity id 1 and the property ids must equal Bookmark_.__ENTITY_ID and the ids in
        // Bookmark_'s Property fields; ids are not in field order, e.g. news_id is 11 and
        // share_url 12.
        entityBuilder.id(1, 8211488798224289086L).lastPropertyId(14, 2154618338689489609L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 4593067574572845908L).flags(PropertyFlags.ID);
        entityBuilder.property("news_id", PropertyType.Long).id(11, 6492679455068690227L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("image", PropertyType.String).id(2, 8197356642149609440L);
        entityBuilder.property("isImage", PropertyType.String).id(3, 7711520257264330768L);
        entityBuilder.property("title", PropertyType.String).id(4, 3625387886374173698L);
        entityBuilder.property("news", PropertyType.String).id(5, 5225369211245395347L);
        entityBuilder.property("source", PropertyType.String).id(6, 6652423310819559212L);
        entityBuilder.property("share_url", PropertyType.String).id(12, 9184500088938820840L);
        entityBuilder.property("description", PropertyType.String).id(13, 8330122613527996486L);
        entityBuilder.property("categories", PropertyType.String).id(14, 2154618338689489609L);
        entityBuilder.entityDone();
    }
    private static void buildEntityNews(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("News");
        // Entity id 4; the property list order differs from id order, e.g. news_id with id 11
        // comes second and isImage with id 3 near the end.
        entityBuilder.id(4, 4557784873595323411L).lastPropertyId(13, 2072332423683155909L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 2220261426472896490L).flags(PropertyFlags.ID);
        entityBuilder.property("news_id", PropertyType.Long).id(11, 4538361958084589168L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("news", PropertyType.String).id(6, 423966233993707679L);
        entityBuilder.property("title", PropertyType.String).id(5, 3102473179687258957L);
        entityBuilder.property("source", PropertyType.String).id(7, 3123640049188866995L);
        entityBuilder.property("categories", PropertyType.String).id(8, 7100363296571947513L);
        entityBuilder.property("share_url", PropertyType.String).id(10, 6755486397152377141L);
        entityBuilder.property("description", PropertyType.String).id(12, 6413305211367256067L);
        entityBuilder.property("image", PropertyType.String).id(4, 195090740202202865L);
        entityBuilder.property("news_type", PropertyType.String).id(13, 2072332423683155909L);
        entityBuilder.property("isImage", PropertyType.Bool).id(3, 8689590589535425748L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("bookmark", PropertyType.Bool).id(9, 260120770862765091L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }
    private static void buildEntityCategoryChooser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CategoryChooser");
        // Entity id 2 matches CategoryChooser_.__ENTITY_ID; subCategory_id has property id 8, the
        // highest, which is why lastPropertyId is 8.
        entityBuilder.id(2, 4927029532611741453L).lastPropertyId(8, 6447650677899171032L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 8543981263408506348L).flags(PropertyFlags.ID);
        entityBuilder.property("category_id", PropertyType.Int).id(2, 4589422117114308708L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("subCategory_id", PropertyType.Int).id(8, 6447650677899171032L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("text", PropertyType.String).id(3, 8105900209775734613L);
        entityBuilder.property("imageUrl", PropertyType.String).id(4, 6182418447478868147L);
        entityBuilder.property("startColorHex", PropertyType.String).id(5, 3369607439526608991L);
        entityBuilder.property("endColorHex", PropertyType.String).id(6, 1334105936787308827L);
        entityBuilder.property("followed", PropertyType.Bool).id(7, 4847203954606247379L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }
    private static void buildEntityHidden(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Hidden");
        // Entity id 3 with three properties; blocked_id is 3 and blocked 2, the ids HiddenCursor
        // reads through Hidden_.
        entityBuilder.id(3, 4667049687583311699L).lastPropertyId(3, 5413396051522388923L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 5480747599733966937L).flags(PropertyFlags.ID);
        entityBuilder.property("blocked_id", PropertyType.Long).id(3, 5413396051522388923L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("blocked", PropertyType.String).id(2, 3473547515749167949L);
        entityBuilder.entityDone();
    }
}
