/*
 * A suspend lambda that, when run, opens an editor on the container's config root, closes it
 * straight away, and completes with Unit. The container reference is its only state, and create
 * passes it unchanged to each new instance.
 */
package app.startup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.storage2.AtomicFileEditor;

public final class CloseCacheEditorAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppContainer cache;

    public CloseCacheEditorAction(AppContainer appContainer, Continuation continuation) {
        super(2, continuation);
        this.cache = appContainer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CloseCacheEditorAction(cache, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope; it is cast but not used after that.
        return ((CloseCacheEditorAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((AtomicFileEditor) this.cache.appConfigRoot.edit()).close();
        return Unit.INSTANCE;
    }
}
