/*
 * Describes CategoryChooser to ObjectBox: entity names and id, the id getter, the cursor factory
 * and one Property per field. MyObjectBox.builder registers __INSTANCE, and CategoryChooserCursor
 * reads its property ids from here, so these ids must agree with buildEntityCategoryChooser. The
 * interface getters return the static fields unchanged.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CategoryChooser_ implements EntityInfo<CategoryChooser> {

    public static final String __DB_NAME = "CategoryChooser";
    /**
     * Must stay equal to the entity id 2 declared in MyObjectBox.buildEntityCategoryChooser.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "CategoryChooser";
    public static final Class<CategoryChooser> __ENTITY_CLASS = CategoryChooser.class;
    public static final CursorFactory<CategoryChooser> __CURSOR_FACTORY = new CategoryChooserCursor.Factory();
    /**
     * CategoryChooserCursor copies this instance into its own ID_GETTER for getId.
     */
    static final CategoryChooserIdGetter __ID_GETTER = new CategoryChooserIdGetter();

    // Leave initializer at top as other statics below depend on it
    public static final CategoryChooser_ __INSTANCE = new CategoryChooser_();

    /**
     * Arguments are this entity info, the position in __ALL_PROPERTIES, the model property id, the
     * Java type and the name; only id passes true to mark the id property. Position and id differ,
     * e.g. subCategory_id sits at position 2 but has id 8, while text sits at position 3 with id
     * 3.
     */
    public static final Property<CategoryChooser> id = new Property<>(CategoryChooser_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<CategoryChooser> category_id = new Property<>(CategoryChooser_.__INSTANCE, 1, 2, int.class, "category_id");
    public static final Property<CategoryChooser> subCategory_id = new Property<>(CategoryChooser_.__INSTANCE, 2, 8, int.class, "subCategory_id");
    public static final Property<CategoryChooser> text = new Property<>(CategoryChooser_.__INSTANCE, 3, 3, String.class, "text");
    public static final Property<CategoryChooser> imageUrl = new Property<>(CategoryChooser_.__INSTANCE, 4, 4, String.class, "imageUrl");
    public static final Property<CategoryChooser> startColorHex = new Property<>(CategoryChooser_.__INSTANCE, 5, 5, String.class, "startColorHex");
    public static final Property<CategoryChooser> endColorHex = new Property<>(CategoryChooser_.__INSTANCE, 6, 6, String.class, "endColorHex");
    public static final Property<CategoryChooser> followed = new Property<>(CategoryChooser_.__INSTANCE, 7, 7, boolean.class, "followed");
    /**
     * Array order follows the position arguments 0 through 7, and getAllProperties returns this
     * same array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CategoryChooser>[] __ALL_PROPERTIES = new Property[]{
            id,
            category_id,
            subCategory_id,
            text,
            imageUrl,
            startColorHex,
            endColorHex,
            followed
    };
    public static final Property<CategoryChooser> __ID_PROPERTY = id;

    @Override
    public Class<CategoryChooser> getEntityClass() {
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
    public IdGetter<CategoryChooser> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CategoryChooser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<CategoryChooser>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CategoryChooser> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the id field directly; CategoryChooserCursor.getId delegates to this getter.
     */
    static final class CategoryChooserIdGetter implements IdGetter<CategoryChooser> {
        @Override
        public long getId(CategoryChooser object) {
            return object.id;
        }
    }
}
