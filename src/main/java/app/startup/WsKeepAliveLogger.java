/*
 * A three-argument suspend lambda that takes two Boolean states and a continuation, records the
 * states as a diagnostics event, and returns whether either one is true. invoke builds a fresh
 * instance for each call, copies the two flags into it, and runs invokeSuspend directly without
 * going through create.
 */
package app.startup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter;

public final class WsKeepAliveLogger extends SuspendLambda implements Function3 {
    public boolean connected;
    public boolean foreground;
    public final AppContainer manager;

    public WsKeepAliveLogger(AppContainer appContainer, Continuation continuation) {
        super(3, continuation);
        this.manager = appContainer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        WsKeepAliveLogger wsKeepAliveLogger = new WsKeepAliveLogger(manager, (Continuation) obj3);
        wsKeepAliveLogger.connected = booleanValue;
        wsKeepAliveLogger.foreground = booleanValue2;
        return wsKeepAliveLogger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = connected ? 1 : 0;
        int i2 = foreground ? 1 : 0;
        // The event value is connected and then foreground, each as 0 or 1, joined by a slash. For
        // example, true and false give "1/0".
        DiagnosticsReporter.trackEvent(manager.statistics, "WsKeep", 0L, null, i + "/" + i2, 0L, 22);
        // The result is their logical OR: "0/0" gives false, and every other pair gives true.
        return Boolean.valueOf(i != 0 || i2 != 0);
    }
}
