/*
 * Suspend lambda that deletes the stored rows for one audio entity by its server id inside a
 * single Room transaction. It does no suspending work of its own, so invokeSuspend runs straight
 * through and returns Unit.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import app.db.dao.AudioFileDaoImpl;
import internal.SuspendLambda;
import app.coroutine2.SuspendState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.media2.PostUnitType;
import results.ResultKt;
import room.RoomDatabase;
import scope.CoroutineScope;
import to.telnetor.android.data.db.entities.AudioFileEntity;

public final class DeleteAudioFileLambda extends SuspendLambda implements Function2 {
    public final AudioFilesInteractor owner;
    public final AudioFileEntity entity;

    public DeleteAudioFileLambda(AudioFilesInteractor audiofilesinteractor, AudioFileEntity audiofileentity,
            Continuation locals) {
        owner = audiofilesinteractor;
        entity = audiofileentity;
        super(2, locals);
    }

    @Override
    public final Continuation create(Object obj, Continuation locals) {
        return new DeleteAudioFileLambda(owner, entity, locals);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Each invoke builds a fresh copy through create and runs it at once; the scope argument
        // is only cast, never stored.
        return ((DeleteAudioFileLambda) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendstate;
        suspendstate = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PostUnitType mediatype2 = AudioFilesInteractor.DEFAULT_MEDIA_TYPE;
        obj = entity.getServerId();
        // An entity without a server id has nothing for the server-id delete to match, so the call
        // ends with Unit and touches no table.
        if (obj == null) {
            return Unit.INSTANCE;
        }
        AudioFileDaoImpl dao = owner.db.audioFileDao();
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            AudioFileDaoImpl.deleteByServerId(dao, (String) obj);
            // Reached only after the delete returns; if deleteByServerId throws, this is skipped
            // and endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        Unit unit = Unit.INSTANCE;
        return Unit.INSTANCE;
    }
}
