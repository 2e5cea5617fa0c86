/*
 * Writes Hidden objects to ObjectBox in a single native call and copies the returned record id
 * into the entity; Factory lets Hidden_ build this cursor per transaction.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class HiddenCursor extends Cursor<Hidden> {
    private final static Hidden_.HiddenIdGetter ID_GETTER = Hidden_.__ID_GETTER;

    private final static int __ID_blocked = Hidden_.blocked.id;
    private final static int __ID_blocked_id = Hidden_.blocked_id.id;

    public HiddenCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Hidden_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Hidden entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Hidden entity) {
        String blocked = entity.blocked;
        int __id2 = blocked != null ? __ID_blocked : 0;
        // blocked fills the first string slot (with id 0 if null), the unused object slots get id
        // 0 and null, and blocked_id fills a long slot under id 3; an entity id of 0 receives a
        // new id from the store.
        long __id = collect313311(cursor, entity.id, 3, __id2, blocked, 0, null, 0, null, 0, null, __ID_blocked_id, entity.blocked_id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __id;
        return __id;
    }

    static final class Factory implements CursorFactory<Hidden> {
        @Override
        public Cursor<Hidden> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HiddenCursor(tx, cursor, boxStore);
        }
    }
}
