/*
 * A one-argument suspend lambda that runs the drafts DAO's shared purge statement, with threshold
 * bound as its only parameter, and returns the number of rows it affected as an Integer. The
 * statement runs synchronously inside a database transaction. invoke builds a fresh instance with
 * the given continuation and runs it immediately.
 */
package app.sync;

import Ab.SharedSQLiteStatement;

import app.db.dao.PostsCommentsDraftsDao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l4.RoomDatabase;

import app.ui.helpers.AppHelpers;

import app.ui5.SupportSQLiteStatement;

import oa.Continuation;

import O5.ResultKt;

import qa.SuspendLambda;

public final class DeleteCountFunction extends SuspendLambda implements Function1 {
    public final long threshold;

    public DeleteCountFunction(long j2, Continuation continuation) {
        super(1, continuation);
        this.threshold = j2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        return new DeleteCountFunction(this.threshold, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PostsCommentsDraftsDao dao = AppHelpers.database().commentsDraftsDao();
        RoomDatabase database = dao.database;
        // This throws if it is called inside a suspending transaction, because this blocking path
        // opens its own transaction.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement purgeStatement = dao.purgeStatement;
        // The acquired statement is released in the outer finally whatever happens, so the shared
        // purge statement is handed back after every run.
        SupportSQLiteStatement statement = purgeStatement.acquire();
        statement.bindLong(1, this.threshold);
        int count;
        try {
            database.beginTransaction();
            try {
                // setTransactionSuccessful is reached only if executeUpdateDelete returns
                // normally. Otherwise endTransaction ends the transaction without it being marked
                // successful, and the exception propagates.
                count = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            purgeStatement.release(statement);
        }
        return Integer.valueOf(count);
    }
}
