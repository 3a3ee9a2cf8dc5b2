/*
 * Wraps two BlogDonatesDao methods as a Kotlin Function1: id 0 casts the argument to r_2 for
 * loadRelatedById, any other id casts it to e_2 for loadRelatedByServerId, and both return Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import y.e_2;
import y.r_2;

public final class UserRelationAction implements Function1 {
    public final int id;
    public final BlogDonatesDao dao;

    public UserRelationAction(BlogDonatesDao dao, int id) {
        this.id = id;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object resource) {
        switch (this.id) {
            case 0:
                dao.loadRelatedById((r_2) resource);
                return Unit.INSTANCE;
            default:
                dao.loadRelatedByServerId((e_2) resource);
                return Unit.INSTANCE;
        }
    }
}
