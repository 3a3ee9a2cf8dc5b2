/*
 * Wraps one FeedPageVideoStreamLinkDao load routine as a Kotlin function over a LongSparseArray of
 * keys, and returns Unit once the load has run.
 */
package app.db.dao;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StreamEventConsumer implements Function1<LongSparseArray, Unit> {
    // Selects which relation gets loaded
    public final int kind;
    public final FeedPageVideoStreamLinkDao dao;

    public StreamEventConsumer(FeedPageVideoStreamLinkDao feedPageVideoStreamLinkDao, int i) {
        this.kind = i;
        this.dao = feedPageVideoStreamLinkDao;
    }

    @Override
    public final Unit invoke(LongSparseArray longSparseArray) {
        // 0 loads levels, 1 blogs and 2 users; any other value loads photos. This numbering
        // differs from LevelEventConsumer, where 0 means users.
        switch (this.kind) {
            case 0:
                this.dao.loadLevels(longSparseArray);
                return Unit.INSTANCE;
            case 1:
                this.dao.loadBlogs(longSparseArray);
                return Unit.INSTANCE;
            case 2:
                this.dao.loadUsers(longSparseArray);
                return Unit.INSTANCE;
            default:
                this.dao.loadPhotos(longSparseArray);
                return Unit.INSTANCE;
        }
    }
}
