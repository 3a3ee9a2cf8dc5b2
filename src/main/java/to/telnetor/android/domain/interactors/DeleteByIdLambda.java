/*
 * Deletes the audio-file rows that match the captured id through the DAO's shared delete
 * statement, inside a Room transaction, and returns Unit without suspending.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import app.db.dao.AudioFileDaoImpl;
import internal.SuspendLambda;
import app.coroutine2.SuspendState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;
import room.RoomDatabase;
import scope.CoroutineScope;
import statements.SharedSQLiteStatement;
import app.ui5.SqliteStatement;

public final class DeleteByIdLambda extends SuspendLambda implements Function2 {
    public final AudioFilesInteractor owner;
    public final String id;

    public DeleteByIdLambda(AudioFilesInteractor audiofilesinteractor, String s1, Continuation locals) {
        owner = audiofilesinteractor;
        id = s1;
        super(2, locals);
    }

    @Override
    public final Continuation create(Object obj, Continuation locals) {
        return new DeleteByIdLambda(owner, id, locals);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((DeleteByIdLambda) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendstate;
        suspendstate = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AudioFileDaoImpl dao = owner.db.audioFileDao();
        RoomDatabase database = dao.database;
        // Room checks the calling context here before the database is touched; a failed check
        // throws before any statement is acquired.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement shared = dao.deleteStatement;
        SqliteStatement statement = shared.acquire();
        // SQLite parameters are 1-based, so index 1 binds the id to the first placeholder of the
        // shared statement.
        statement.bindString(1, id);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this call endTransaction rolls back, so a throwing executeUpdateDelete
                // leaves the rows in place.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The outer finally returns the shared statement to the DAO even when the transaction
            // fails; acquire and release must stay paired.
            shared.release(statement);
        }
        return Unit.INSTANCE;
    }
}
