/*
 * Suspend lambda that calls subscribeToChannel on its owner with a captured name and value and
 * returns that call's result.
 */
package to.telnetor.android.domain.interactors;

import coroutines.Continuation;
import internal.SuspendLambda;
import app.coroutine2.SuspendState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultKt;

public final class NameLookupLambda extends SuspendLambda implements Function2 {
    public final WebSocketStreamInteractor owner;
    public final String name;
    public final String value;

    public NameLookupLambda(WebSocketStreamInteractor webSocketStreamInteractor, String s1, String s2, Continuation locals) {
        owner = webSocketStreamInteractor;
        name = s1;
        value = s2;
        super(2, locals);
    }

    @Override
    public final Continuation create(Object obj, Continuation locals) {
        // The incoming obj is ignored; the copy gets the same owner, name and value.
        String s1 = name;
        String s2 = value;
        return new NameLookupLambda(owner, s1, s2, locals);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // The first argument must be a String or the cast throws, but its value is not used after
        // the cast.
        return ((NameLookupLambda) create((String) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendstate;
        suspendstate = SuspendState.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String s = name;
        String s1 = value;
        // Returns whatever subscribeToChannel yields, unchanged; this lambda never suspends by
        // itself.
        return owner.subscribeToChannel(s, s1);
    }
}
