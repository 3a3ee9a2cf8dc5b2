/*
 * Wraps four BlogEventDao methods as a Kotlin Function1 chosen by id: 0 and 2 cast the argument to
 * e_2 for loadBlogsByServerId and loadPostsByServerId, while 1 and any other value cast it to r_2
 * for loadBlogs and loadPosts, and each returns Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import y.e_2;
import y.r_2;

public final class StreamRelationAction implements Function1 {
    public final int id;
    public final BlogEventDao dao;

    public StreamRelationAction(BlogEventDao dao, int id) {
        this.id = id;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object resource) {
        // The argument type must match the id, because a mismatched cast throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                dao.loadBlogsByServerId((e_2) resource);
                return Unit.INSTANCE;
            case 1:
                dao.loadBlogs((r_2) resource);
                return Unit.INSTANCE;
            case 2:
                dao.loadPostsByServerId((e_2) resource);
                return Unit.INSTANCE;
            default:
                dao.loadPosts((r_2) resource);
                return Unit.INSTANCE;
        }
    }
}
