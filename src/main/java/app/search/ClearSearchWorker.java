/*
 * Coroutine body that runs the blog search results DAO's shared delete statement inside one
 * transaction and returns Unit without ever suspending. invoke makes a new instance through create
 * and runs it immediately; the compiled statement is taken from the DAO and returned even on
 * failure.
 */
package app.search;

import app.db.dao.BlogsSearchResultDao;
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

public final class ClearSearchWorker extends SuspendLambda implements Function2 {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument is ignored; every call builds a new instance with arity 2.
        return new ClearSearchWorker(2, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((ClearSearchWorker)create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any database work.
        ResultKt.throwOnFailure(object);
        BlogsSearchResultDao blogsSearchResultDao = AppHelpers.getSearchInteractor().database.blogsSearchResultDao();
        RoomDatabase roomDatabase = blogsSearchResultDao.database;
        // Room raises an error if this runs inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sqliteStatement = blogsSearchResultDao.deleteAdapter;
        // Acquired statement is shared by the DAO and is released in the outer finally.
        SupportSQLiteStatement statement = sqliteStatement.acquire();
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Marked successful only if the delete returns normally; otherwise endTransaction
                // rolls back.
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sqliteStatement.release(statement);
        }
        return Unit.INSTANCE;
    }

    public ClearSearchWorker(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
