/*
 * Wraps two PostsSalesDao methods as a Kotlin Function1 that casts its argument to r_2 and calls
 * loadPosts for id 0 or loadUsers for any other id, returning Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import y.r_2;

public final class VideoRelationAction implements Function1 {
    public final int id;
    public final PostsSalesDao dao;

    public VideoRelationAction(PostsSalesDao dao, int id) {
        this.id = id;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object resource) {
        switch (this.id) {
            case 0:
                dao.loadPosts((r_2) resource);
                return Unit.INSTANCE;
            default:
                dao.loadUsers((r_2) resource);
                return Unit.INSTANCE;
        }
    }
}
