/*
 * Exposes nine PostDao_Impl methods as one Kotlin Function1: invoke casts its argument to r_2 and,
 * by id, calls loadBlogs (0), loadUsers (1), loadPhotos (2), loadAudioFiles (3), loadVideoFiles
 * (4), loadFiles (5), loadImages (6), loadPolls (7) or, for any other id, loadTags, then returns
 * Unit.
 */
package app.db.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import y.r_2;

public final class SubscriberRelationAction implements Function1 {
    public final int id;
    public final PostDao_Impl dao;

    public SubscriberRelationAction(PostDao_Impl dao, int id) {
        this.id = id;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object resource) {
        // Every branch uses the same cast, so only the id decides the target; for example, id 8
        // and id 20 both reach loadTags.
        switch (this.id) {
            case 0:
                dao.loadBlogs((r_2) resource);
                return Unit.INSTANCE;
            case 1:
                dao.loadUsers((r_2) resource);
                return Unit.INSTANCE;
            case 2:
                dao.loadPhotos((r_2) resource);
                return Unit.INSTANCE;
            case 3:
                dao.loadAudioFiles((r_2) resource);
                return Unit.INSTANCE;
            case 4:
                dao.loadVideoFiles((r_2) resource);
                return Unit.INSTANCE;
            case 5:
                dao.loadFiles((r_2) resource);
                return Unit.INSTANCE;
            case 6:
                dao.loadImages((r_2) resource);
                return Unit.INSTANCE;
            case 7:
                dao.loadPolls((r_2) resource);
                return Unit.INSTANCE;
            default:
                dao.loadTags((r_2) resource);
                return Unit.INSTANCE;
        }
    }
}
