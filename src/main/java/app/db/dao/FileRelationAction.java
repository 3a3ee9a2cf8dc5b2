/*
 * Adapts five BlogDao_Impl methods to a Kotlin Function1: invoke casts its argument to r_2, calls
 * the method chosen by id (0 loadUsers, 1 loadPhotos, 2 loadSubscriptions, 3 loadLevels, any other
 * value loadOwners) and returns Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import y.r_2;

public final class FileRelationAction implements Function1 {
    public final int id;
    public final BlogDao_Impl dao;

    public FileRelationAction(BlogDao_Impl dao, int id) {
        this.id = id;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object resource) {
        // An argument of the wrong type throws ClassCastException before any dao method runs.
        switch (this.id) {
            case 0:
                dao.loadUsers((r_2) resource);
                return Unit.INSTANCE;
            case 1:
                dao.loadPhotos((r_2) resource);
                return Unit.INSTANCE;
            case 2:
                dao.loadSubscriptions((r_2) resource);
                return Unit.INSTANCE;
            case 3:
                dao.loadLevels((r_2) resource);
                return Unit.INSTANCE;
            default:
                dao.loadOwners((r_2) resource);
                return Unit.INSTANCE;
        }
    }
}
