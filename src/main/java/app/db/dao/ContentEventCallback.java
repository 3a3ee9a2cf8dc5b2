/*
 * Adapts a VideoFileDao to a Kotlin one-argument function: invoke casts its argument to a
 * LongSparseArray, passes it to the fetch method chosen by the type fixed at construction, and
 * returns Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentEventCallback implements Function1 {

    // Selects which relation loader is invoked.
    public final int type;

    public final VideoFileDao dao;

    public ContentEventCallback(VideoFileDao videoFileDao, int type) {
        this.type = type;
        this.dao = videoFileDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // Types 0 to 3 choose posts, user avatars, messages and blogs; any other value falls to
        // fetchUsers. An argument that is not a LongSparseArray fails the cast with
        // ClassCastException.
        switch (this.type) {
            case 0:
                this.dao.fetchPosts((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            case 1:
                this.dao.fetchUserAvatars((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            case 2:
                this.dao.fetchMessages((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            case 3:
                this.dao.fetchBlogs((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
            default:
                this.dao.fetchUsers((androidx.collection.LongSparseArray) obj);
                return Unit.INSTANCE;
        }
    }
}
