/*
 * A startup suspend task for video files that runs in two independent steps. First it calls the
 * DAO's deleteNoContentVideoFiles inside a Room transaction. If the result is not empty, it
 * records a diagnostics event with the result's size and has the download controller delete those
 * units. Second it runs the DAO's pending recently-watched update. Each step has its own catch, so
 * a failure in the first does not stop the second, and errors are reported rather than rethrown.
 */
package app.startup;

import androidx.room.RoomDatabase;
import crash.CrashFilter;
import app.pririnex.log.CrashReporter;
import app.db.dao.VideoFileDao;
import app.download.DownloadController;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import support.ClassSupport;
import to.telnetor.android.data.db.AppDatabase;
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter;

import java.util.List;

public final class DeleteNoContentVideoTask extends SuspendLambda implements Function2 {
    public final AppDatabase database;
    public final ClassSupport holder;
    public final DownloadController repository;

    public DeleteNoContentVideoTask(AppDatabase appDatabase, ClassSupport classSupport, DownloadController downloadController, Continuation continuation) {
        super(2, continuation);
        this.database = appDatabase;
        this.holder = classSupport;
        this.repository = downloadController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClassSupport classSupport = this.holder;
        return new DeleteNoContentVideoTask(this.database, classSupport, this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteNoContentVideoTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppDatabase appDatabase = database;
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            VideoFileDao videoFileDao = appDatabase.videoFileDao();
            RoomDatabase db = videoFileDao.db;
            // The transaction wraps only the DAO call. The finally block guarantees
            // endTransaction, and if setTransactionSuccessful is not reached the work is rolled
            // back.
            db.beginTransaction();
            List deleteNoContentVideoFiles;
            try {
                deleteNoContentVideoFiles = VideoFileDao.deleteNoContentVideoFiles(videoFileDao);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            ClassSupport classSupport = holder;
            DownloadController downloadController = repository;
            // For example, two rows produce the event value "2". An empty list skips the event and
            // the deletion but still falls through to the second step.
            if (!deleteNoContentVideoFiles.isEmpty()) {
                DiagnosticsReporter.trackEvent(((AppContainer) classSupport.wrapped).statistics, "DeleteNoContentStatusVideo", 0L, null, String.valueOf(deleteNoContentVideoFiles.size()), 0L, 22);
                downloadController.deleteUnits(CollectionsKt.v0(deleteNoContentVideoFiles));
            }
        } catch (Exception e) {
            CrashFilter filter = CrashReporter.defaultFilter;
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter);
        }
        // Runs whatever happened in the first block, including when that block threw.
        try {
            appDatabase.videoFileDao().runPendingRecentlyWatchedUpdate();
        } catch (Exception e) {
            CrashFilter filter = CrashReporter.defaultFilter;
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter);
        }
        return Unit.INSTANCE;
    }
}
