/*
 * Writes CategoryChooser objects into an ObjectBox store: put sends the four strings in a first
 * call, then the two ints and the boolean with the entity id in a closing call whose returned id
 * is copied into the entity. Property ids come from CategoryChooser_, and Factory lets that class
 * create this cursor per transaction.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CategoryChooserCursor extends Cursor<CategoryChooser> {
    private final static CategoryChooser_.CategoryChooserIdGetter ID_GETTER = CategoryChooser_.__ID_GETTER;

    private final static int __ID_text = CategoryChooser_.text.id;
    private final static int __ID_category_id = CategoryChooser_.category_id.id;
    private final static int __ID_subCategory_id = CategoryChooser_.subCategory_id.id;
    private final static int __ID_imageUrl = CategoryChooser_.imageUrl.id;
    private final static int __ID_startColorHex = CategoryChooser_.startColorHex.id;
    private final static int __ID_endColorHex = CategoryChooser_.endColorHex.id;
    private final static int __ID_followed = CategoryChooser_.followed.id;

    public CategoryChooserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CategoryChooser_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CategoryChooser entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CategoryChooser entity) {
        String text = entity.text;
        // A null string travels with property id 0, so no value is stored for it; empty strings
        // keep their real property id.
        int __id2 = text != null ? __ID_text : 0;
        String imageUrl = entity.imageUrl;
        int __id3 = imageUrl != null ? __ID_imageUrl : 0;
        String startColorHex = entity.startColorHex;
        int __id4 = startColorHex != null ? __ID_startColorHex : 0;
        String endColorHex = entity.endColorHex;
        int __id5 = endColorHex != null ? __ID_endColorHex : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, text, __id3, imageUrl, __id4, startColorHex, __id5, endColorHex);
        long __id6 = entity.category_id;
        long __id7 = entity.subCategory_id;
        boolean followed = entity.followed;
        // Ints are widened to long and followed becomes 1 or 0, e.g. category 7, sub-category 3,
        // followed true sends 7, 3 and 1 under property ids 2, 8 and 7; an entity id of 0 gets a
        // new id from the store.
        long __id = collect004000(cursor, entity.id, 2, __ID_category_id, __id6, __ID_subCategory_id, __id7, __ID_followed, followed ? 1 : 0, 0, 0);
        entity.id = __id;
        return __id;
    }

    static final class Factory implements CursorFactory<CategoryChooser> {
        @Override
        public Cursor<CategoryChooser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CategoryChooserCursor(tx, cursor, boxStore);
        }
    }
}
