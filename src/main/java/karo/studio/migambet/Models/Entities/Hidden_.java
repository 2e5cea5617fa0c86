/*
 * Describes Hidden to ObjectBox with its names, entity id, id getter, cursor factory and a
 * Property for each of its three fields. MyObjectBox.builder registers __INSTANCE and HiddenCursor
 * takes its property ids from here, so they must agree with buildEntityHidden. The interface
 * getters return the static fields.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Hidden_ implements EntityInfo<Hidden> {

    public static final String __DB_NAME = "Hidden";
    /**
     * Matches the entity id 3 in MyObjectBox.buildEntityHidden.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Hidden";
    public static final Class<Hidden> __ENTITY_CLASS = Hidden.class;
    public static final CursorFactory<Hidden> __CURSOR_FACTORY = new HiddenCursor.Factory();
    static final HiddenIdGetter __ID_GETTER = new HiddenIdGetter();

    // Leave initializer at top as other statics below depend on it
    public static final Hidden_ __INSTANCE = new Hidden_();

    /**
     * The position in __ALL_PROPERTIES comes before the model id: blocked_id is at position 1 with
     * id 3, blocked at position 2 with id 2.
     */
    public static final Property<Hidden> id = new Property<>(Hidden_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Hidden> blocked_id = new Property<>(Hidden_.__INSTANCE, 1, 3, long.class, "blocked_id");
    public static final Property<Hidden> blocked = new Property<>(Hidden_.__INSTANCE, 2, 2, String.class, "blocked");
    /**
     * Holds the properties in position order 0, 1, 2; getAllProperties returns this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Hidden>[] __ALL_PROPERTIES = new Property[]{
            id,
            blocked_id,
            blocked
    };
    public static final Property<Hidden> __ID_PROPERTY = id;

    @Override
    public Class<Hidden> getEntityClass() {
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
    public IdGetter<Hidden> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Hidden> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<Hidden>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Hidden> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the id field; HiddenCursor.getId goes through this getter.
     */
    static final class HiddenIdGetter implements IdGetter<Hidden> {
        @Override
        public long getId(Hidden object) {
            return object.id;
        }
    }
}
