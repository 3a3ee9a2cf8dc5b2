/*
 * A startup suspend task that reads the server ids of audio files with no content inside one Room
 * transaction. It then records a diagnostics event with their count and asks the download
 * controller to delete those units. The database, holder and controller are fixed at construction
 * and handed to each instance made by create. Any exception along the way is reported and
 * swallowed, so the coroutine always completes with Unit.
 */
package app.startup;

import androidx.room.RoomDatabase;
import crash.CrashFilter;
import app.pririnex.log.CrashReporter;
import app.db.dao.AudioFileDaoImpl;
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

public final class DeleteNoContentAudioTask extends SuspendLambda implements Function2 {
    public final AppDatabase database;
    /**
     * Its wrapped value is cast to AppContainer to reach the statistics sink; any other type fails
     * inside the try.
     */
    public final ClassSupport holder;
    public final DownloadController repository;

    public DeleteNoContentAudioTask(AppDatabase appDatabase, ClassSupport classSupport, DownloadController downloadController, Continuation continuation) {
        super(2, continuation);
        this.database = appDatabase;
        this.holder = classSupport;
        this.repository = downloadController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClassSupport classSupport = this.holder;
        return new DeleteNoContentAudioTask(this.database, classSupport, this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteNoContentAudioTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            AudioFileDaoImpl audioFileDao = database.audioFileDao();
            RoomDatabase db = audioFileDao.db;
            // The query runs inside a transaction. The finally block always calls endTransaction,
            // even if the query throws, and the work commits only when setTransactionSuccessful
            // was reached.
            db.beginTransaction();
            List noContentServerIds;
            try {
                noContentServerIds = AudioFileDaoImpl.getNoContentServerIds(audioFileDao);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            ClassSupport classSupport = holder;
            DownloadController downloadController = repository;
            // An empty list skips both the event and the delete. For example, three ids produce an
            // event with the value "3" and a deletion of those three units.
            if (!noContentServerIds.isEmpty()) {
                DiagnosticsReporter.trackEvent(((AppContainer) classSupport.wrapped).statistics, "DeleteNoContentStatusAudio", 0L, null, String.valueOf(noContentServerIds.size()), 0L, 22);
                // The id list goes through CollectionsKt.v0 before it reaches deleteUnits.
                downloadController.deleteUnits(CollectionsKt.v0(noContentServerIds));
                return Unit.INSTANCE;
            }
        } catch (Exception e) {
            CrashFilter filter = CrashReporter.defaultFilter;
            // Failures from the query, the event or the deletion all land here; they are reported,
            // not rethrown.
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter);
        }
        return Unit.INSTANCE;
    }
}
