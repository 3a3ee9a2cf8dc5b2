/*
 * Adapts a ChatDao to a Kotlin one-argument function: invoke casts its argument to a
 * LongSparseArray, hands it to the ChatDao loader chosen by the type fixed at construction, and
 * returns Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionEventCallback implements Function1 {

    // Selects which relation loader is invoked.
    public final int type;

    public final ChatDao dao;

    public ActionEventCallback(ChatDao chatDao, int type) {
        this.type = type;
        this.dao = chatDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // Types 0, 1 and 2 choose photos, blogs and messages; every other value, negatives
        // included, loads users.
        switch (this.type) {
            case 0:
                this.dao.loadPhotos((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            case 1:
                this.dao.loadBlogs((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            case 2:
                this.dao.loadMessages((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            default:
                this.dao.loadUsers((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
        }
    }
}
