/*
 * Runs a single shared UPDATE statement from the stream DAO inside a database transaction and
 * returns how many rows it changed. It binds the captured limit and position values to the
 * statement. Nothing in the body suspends, so all of the blocking database work happens on
 * whatever thread runs the coroutine.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.SuspendLambda;
import coroutines.Continuation;
import app.db.dao.VideoStreamDao_Impl;
import failures.ResultFailures;
import room.RoomDatabase;
import scopes.CoroutineScope;
import app.ui5.SqliteStatement;
import statements.SharedStatement;

public final class CountPositionsCoroutine extends SuspendLambda implements Function2 {

    public final WebSocketStreamInteractor repository;
    public final long position;
    public final int limit;

    public CountPositionsCoroutine(WebSocketStreamInteractor webSocketStreamInteractor, long j, int i, Continuation continuation) {
        super(2, continuation);
        repository = webSocketStreamInteractor;
        position = j;
        limit = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountPositionsCoroutine(repository, position, limit, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, never stored. Each call builds a fresh instance from
        // the captured repository, position and limit, and runs it straight away.
        return ((CountPositionsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resume value is a failure result, this rethrows it before any database work
        // starts.
        ResultFailures.throwOnFailure(obj);
        VideoStreamDao_Impl dao = (VideoStreamDao_Impl) repository.db.getDao();
        RoomDatabase database = dao.database;
        // Room throws here when called on the main thread, so callers must dispatch this coroutine
        // to a background thread.
        database.assertNotMainThread();
        SharedStatement sharedStatement = dao.updateStatement;
        SqliteStatement statement = sharedStatement.acquire();
        // Parameter 1 takes the limit and parameter 2 takes the position. For example, limit 3 and
        // position 42 bind 3 then 42, in that order, to the statement's placeholders.
        statement.bindLong(1, limit);
        statement.bindLong(2, position);
        int count;
        // The update runs inside a transaction; the shared statement is always released.
        try {
            database.beginTransaction();
            try {
                count = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
        // This is the number of rows affected, not a count that was queried. If
        // executeUpdateDelete throws, the exception propagates and no value is returned.
        return Integer.valueOf(count);
    }
}
