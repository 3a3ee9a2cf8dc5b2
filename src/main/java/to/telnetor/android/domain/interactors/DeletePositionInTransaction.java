/*
 * Coroutine lambda that deletes the stored position for one postId through the interactor's
 * VideoFileDao. The lambda carries only the interactor and the postId, and it returns Unit.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.db.dao.VideoFileDao;

public final class DeletePositionInTransaction extends qa.i_2 implements Function2 {
    public final String postId;
    public final VideoRefreshInteractor interactor;

    public DeletePositionInTransaction(VideoRefreshInteractor videoRefreshInteractor, String str, oa.c_2 continuation) {
        super(2, continuation);
        this.interactor = videoRefreshInteractor;
        this.postId = str;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 continuation) {
        // The first create argument is ignored; only the interactor and postId go to the new
        // instance.
        return new DeletePositionInTransaction(this.interactor, this.postId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeletePositionInTransaction) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pa.a_2 suspendState = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        VideoFileDao videoFileDao = this.interactor.database.videoFileDao();
        String postId = this.postId;
        // The delete runs inside a database transaction.
        l4.v_2 roomDatabase = videoFileDao.database;
        roomDatabase.c();
        try {
            VideoFileDao.deletePosition(videoFileDao, postId);
            // r() is reached only if deletePosition returns without throwing. l() in the finally
            // block runs on both paths, so after a failed delete it still runs before the
            // exception propagates.
            roomDatabase.r();
        } finally {
            roomDatabase.l();
        }
        return Unit.INSTANCE;
    }
}
