/*
 * Suspend block that loads the stored text for one page key from the view state's database and
 * pushes it into a MutableStateFlow. It runs the query inline and switches no dispatcher itself,
 * so the calling context decides which thread does the database read. create ignores its scope
 * argument and copies the flow, view state and key into a new instance.
 */
package app.videoview;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SendTextLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableStateFlow scope;
    public final VideoViewState controller;
    public final String pageKey;

    public SendTextLambda(MutableStateFlow mutableStateFlow, VideoViewState videoViewState, String str, Continuation continuation) {
        super(2, continuation);
        this.scope = mutableStateFlow;
        this.controller = videoViewState;
        this.pageKey = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoViewState videoViewState = this.controller;
        String str = this.pageKey;
        return new SendTextLambda(scope, videoViewState, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendTextLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The query and the push happen in this order within one call, so the flow gets the text
        // only after the read returns.
        String text = controller.db.textDao().getText(pageKey);
        scope.m(text);
        return Unit.INSTANCE;
    }
}
