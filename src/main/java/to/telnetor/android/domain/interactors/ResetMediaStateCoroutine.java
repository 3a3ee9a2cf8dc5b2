/*
 * A coroutine body that resets the position stored for the captured key to 0 through the owner
 * database's positions DAO, then returns Unit.
 */
package to.telnetor.android.domain.interactors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import continuations.SuspendLambda;
import coroutines.Continuation;
import failures.ResultFailures;
import scopes.CoroutineScope;

public final class ResetMediaStateCoroutine extends SuspendLambda implements Function2 {

    public final DiagnosticsInteractor owner;
    public final String key;

    public ResetMediaStateCoroutine(DiagnosticsInteractor diagnosticsInteractor, String str, Continuation continuation) {
        super(2, continuation);
        owner = diagnosticsInteractor;
        key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetMediaStateCoroutine(owner, key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is not used. A fresh instance with the same owner and key runs immediately.
        return ((ResetMediaStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        // The reset is a direct DAO call inside the coroutine, so it blocks whichever thread runs
        // this body. Zero is written as a long literal.
        owner.database.getPositionsDao().resetPosition(key, 0L);
        return Unit.INSTANCE;
    }
}
