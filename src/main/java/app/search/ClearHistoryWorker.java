/*
 * Coroutine body that runs the search history DAO's shared delete statement once inside a database
 * transaction, then returns Unit without suspending. invoke builds a fresh instance through create
 * and runs its body at once. The statement is borrowed from the DAO and handed back on every path.
 */
package app.search;

import app.db.dao.BlogSearchHistoryDao;
import app.ui.helpers.AppHelpers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import result.ResultKt;
import androidx.room.RoomDatabase;
import scope.CoroutineScope;
import sqlite.SupportSQLiteStatement;
import statements.SharedSQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearHistoryWorker extends SuspendLambda implements Function2 {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The incoming argument is dropped; each run gets a new instance with arity 2.
        return new ClearHistoryWorker(2, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((ClearHistoryWorker)create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if this body is resumed with a failure result.
        ResultKt.throwOnFailure(object);
        BlogSearchHistoryDao blogSearchHistoryDao = AppHelpers.getSearchInteractor().database.blogSearchHistoryDao();
        RoomDatabase roomDatabase = blogSearchHistoryDao.database;
        // Room throws here when called within a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sqliteStatement = blogSearchHistoryDao.deleteAdapter;
        // The borrowed statement must go back through release, which the outer finally does.
        SupportSQLiteStatement statement = sqliteStatement.acquire();
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only when the delete did not throw, so endTransaction commits; otherwise
                // it rolls back.
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sqliteStatement.release(statement);
        }
        return Unit.INSTANCE;
    }

    public ClearHistoryWorker(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
