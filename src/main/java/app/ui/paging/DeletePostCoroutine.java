/*
 * Coroutine body that deletes the VideoFileDao rows for one post id, bracketed by calls on the
 * DAO's database, and finishes without suspending. create copies only the view model and post id
 * into a fresh instance and does not keep the receiver scope. invoke chains create with
 * invokeSuspend(Unit), so each call runs one deletion.
 */
package app.ui.paging;

import app.db.dao.VideoFileDao;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import l4.RoomDatabase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import to.telnetor.android.ui.video.VideosViewModel;

public final class DeletePostCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideosViewModel viewModel;
    public final String $postId;

    public DeletePostCoroutine(VideosViewModel viewModel, String postId, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.$postId = postId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DeletePostCoroutine(this.viewModel, this.$postId, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((DeletePostCoroutine)this.create(((CoroutineScope)scope), ((Continuation)completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(result);
        // The DAO is fetched from the view model's database on every run rather than held by the
        // coroutine.
        VideoFileDao videoFileDao = this.viewModel.database.videoFileDao();
        String postId = this.$postId;
        // The bracketing calls use the DAO's own db field, so they act on the same database object
        // the delete goes through.
        RoomDatabase database = videoFileDao.db;
        // Delete inside a single transaction
        database.c();
        // r runs only if deleteByPostId returns normally, while l runs in finally whether the
        // delete returns or throws. An exception from the delete is not caught and leaves
        // invokeSuspend after l.
        try {
            VideoFileDao.deleteByPostId(videoFileDao, postId);
            database.r();
        }
        finally {
            database.l();
        }

        return Unit.INSTANCE;
    }
}
