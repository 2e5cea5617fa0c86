/*
 * Describes the Bookmark entity to ObjectBox: its names, entity id, id getter, cursor factory and
 * one Property per field. MyObjectBox.builder registers __INSTANCE, and BookmarkCursor reads its
 * property ids from here, so these ids must agree with the ones buildEntityBookmark declares. The
 * interface getters simply return the static fields.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Bookmark_ implements EntityInfo<Bookmark> {

    public static final String __DB_NAME = "Bookmark";
    /**
     * Must stay equal to the entity id 1 given to Bookmark in MyObjectBox.buildEntityBookmark.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "Bookmark";
    public static final Class<Bookmark> __ENTITY_CLASS = Bookmark.class;
    public static final CursorFactory<Bookmark> __CURSOR_FACTORY = new BookmarkCursor.Factory();
    static final BookmarkIdGetter __ID_GETTER = new BookmarkIdGetter();

    // Leave initializer at top as other statics below depend on it
    public static final Bookmark_ __INSTANCE = new Bookmark_();

    /**
     * Arguments are this entity info, the field's position in __ALL_PROPERTIES, its model property
     * id, its Java type and its name; only id passes true to mark the id property. Positions run 0
     * to 9 while ids do not follow them, e.g. news_id sits at position 1 but has id 11, the same
     * 11 used in MyObjectBox.
     */
    public static final Property<Bookmark> id = new Property<>(Bookmark_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Bookmark> news_id = new Property<>(Bookmark_.__INSTANCE, 1, 11, long.class, "news_id");
    public static final Property<Bookmark> image = new Property<>(Bookmark_.__INSTANCE, 2, 2, String.class, "image");
    public static final Property<Bookmark> isImage = new Property<>(Bookmark_.__INSTANCE, 3, 3, String.class, "isImage");
    public static final Property<Bookmark> title = new Property<>(Bookmark_.__INSTANCE, 4, 4, String.class, "title");
    public static final Property<Bookmark> news = new Property<>(Bookmark_.__INSTANCE, 5, 5, String.class, "news");
    public static final Property<Bookmark> source = new Property<>(Bookmark_.__INSTANCE, 6, 6, String.class, "source");
    public static final Property<Bookmark> share_url = new Property<>(Bookmark_.__INSTANCE, 7, 12, String.class, "share_url");
    public static final Property<Bookmark> description = new Property<>(Bookmark_.__INSTANCE, 8, 13, String.class, "description");
    public static final Property<Bookmark> categories = new Property<>(Bookmark_.__INSTANCE, 9, 14, String.class, "categories");
    /**
     * Array order follows the position arguments 0 through 9, and getAllProperties returns this
     * same array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Bookmark>[] __ALL_PROPERTIES = new Property[]{
            id,
            news_id,
            image,
            isImage,
            title,
            news,
            source,
            share_url,
            description,
            categories
    };
    public static final Property<Bookmark> __ID_PROPERTY = id;

    @Override
    public Class<Bookmark> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<Bookmark> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Bookmark> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<Bookmark>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Bookmark> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the id field directly; BookmarkCursor.getId goes through this getter.
     */
    static final class BookmarkIdGetter implements IdGetter<Bookmark> {
        @Override
        public long getId(Bookmark object) {
            return object.id;
        }
    }
}
