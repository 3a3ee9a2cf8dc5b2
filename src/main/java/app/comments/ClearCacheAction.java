/*
 * Two-argument suspend lambda that runs the shared deleteStatement of the comments-drafts DAO
 * reached through an AuthSession, passing the captured value $u. create copies the captured
 * session and value into a fresh instance, and invoke builds one through create and runs it.
 * invokeSuspend does all the work in one pass and returns Unit.a directly, so it never returns
 * COROUTINE_SUSPENDED.
 */
package app.comments;

import Ab.SharedSQLiteStatement;

import app.auth.session.AuthSession;
import app.db.dao.PostsCommentsDraftsDao;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l4.RoomDatabase;

import oa.Continuation;

import app.coroutine2.CoroutineSingletons;

import qa.SuspendLambda;

import app.ui5.SupportSQLiteStatement;

public final class ClearCacheAction extends SuspendLambda implements Function2 {
    public final AuthSession $db;
    public final long $u;

    public ClearCacheAction(AuthSession db, long u, Continuation continuation) {
        super(2, continuation);
        this.$db = db;
        this.$u = u;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearCacheAction(this.$db, this.$u, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearCacheAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // $db._comments_delegate must hold a PostsCommentsDraftsDao, or this cast throws
        // ClassCastException.
        PostsCommentsDraftsDao dao = (PostsCommentsDraftsDao) this.$db._comments_delegate;
        RoomDatabase database = dao.database;
        database.b();
        SharedSQLiteStatement deleteStatement = dao.deleteStatement;
        SupportSQLiteStatement statement = deleteStatement.a();
        // $u is given to the statement at index 1 before any of the guarded calls run.
        statement.t(1, this.$u);
        // The nested finally blocks fix the cleanup order. database.l runs even when statement.b
        // or database.r throws, and after that deleteStatement.p always gets the statement back,
        // even if database.c fails.
        try {
            database.c();
            try {
                statement.b();
                database.r();
            } finally {
                database.l();
            }
        } finally {
            deleteStatement.p(statement);
        }
        return Unit.a;
    }
}
