/*
 * Writes Bookmark objects into an ObjectBox store: put pairs each field with its property id from
 * Bookmark_, sends them to the native cursor in three chained calls, and copies the id returned by
 * the last call into the entity. Factory is what Bookmark_ hands to ObjectBox to create this
 * cursor for a transaction.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BookmarkCursor extends Cursor<Bookmark> {
    private final static Bookmark_.BookmarkIdGetter ID_GETTER = Bookmark_.__ID_GETTER;

    /**
     * Resolved once from Bookmark_, so these always equal the model's property ids, e.g. news_id
     * 11 and image 2.
     */
    private final static int __ID_news_id = Bookmark_.news_id.id;
    private final static int __ID_image = Bookmark_.image.id;
    private final static int __ID_isImage = Bookmark_.isImage.id;
    private final static int __ID_title = Bookmark_.title.id;
    private final static int __ID_news = Bookmark_.news.id;
    private final static int __ID_source = Bookmark_.source.id;
    private final static int __ID_share_url = Bookmark_.share_url.id;
    private final static int __ID_description = Bookmark_.description.id;
    private final static int __ID_categories = Bookmark_.categories.id;

    public BookmarkCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Bookmark_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Bookmark entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Bookmark entity) {
        String image = entity.image;
        // A null string is passed with property id 0 instead of its own id, so nothing is stored
        // for it; the default empty string still goes under id 2.
        int __id2 = image != null ? __ID_image : 0;
        String isImage = entity.isImage;
        int __id3 = isImage != null ? __ID_isImage : 0;
        String title = entity.title;
        int __id4 = title != null ? __ID_title : 0;
        String news = entity.news;
        int __id5 = news != null ? __ID_news : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, image, __id3, isImage, __id4, title, __id5, news);
        String source = entity.source;
        int __id6 = source != null ? __ID_source : 0;
        String share_url = entity.share_url;
        int __id7 = share_url != null ? __ID_share_url : 0;
        String description = entity.description;
        int __id8 = description != null ? __ID_description : 0;
        String categories = entity.categories;
        int __id9 = categories != null ? __ID_categories : 0;
        // Same four-string shape as the first call; flag 0 continues the chain opened with
        // PUT_FLAG_FIRST.
        collect400000(cursor, 0, 0, __id6, source, __id7, share_url, __id8, description, __id9, categories);
        long __id11 = entity.news_id;
        // The final call sends entity.id and news_id; an id of 0 makes the store assign a new one,
        // and writing it back means a later put updates that record.
        long __id = collect004000(cursor, entity.id, 2, __ID_news_id, __id11, 0, 0, 0, 0, 0, 0);
        entity.id = __id;
        return __id;
    }

    static final class Factory implements CursorFactory<Bookmark> {
        @Override
        public Cursor<Bookmark> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookmarkCursor(tx, cursor, boxStore);
        }
    }
}
