/*
 * Adapts one MediaDao fill routine to a Kotlin one-argument function, so a LongSparseArray of ids
 * can be passed on and the call returns Unit.
 */
package app.db.dao;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LevelEventConsumer implements Function1<LongSparseArray, Unit> {
    // Selects which relation gets filled
    public final int kind;
    public final MediaDao dao;

    public LevelEventConsumer(MediaDao mediaDao, int i) {
        this.kind = i;
        this.dao = mediaDao;
    }

    @Override
    public final Unit invoke(LongSparseArray longSparseArray) {
        // 0 fills users, 1 blogs and 2 posts; every other value, negative ones included, fills
        // media by post id.
        switch (this.kind) {
            case 0:
                this.dao.fillUsers(longSparseArray);
                return Unit.INSTANCE;
            case 1:
                this.dao.fillBlogs(longSparseArray);
                return Unit.INSTANCE;
            case 2:
                this.dao.fillPosts(longSparseArray);
                return Unit.INSTANCE;
            default:
                this.dao.fillMediaByPostId(longSparseArray);
                return Unit.INSTANCE;
        }
    }
}
