/*
 * Two-argument suspend function that creates an AuthorSession from the captured view model, the
 * stream id and the ac.B_2 it is invoked with, then returns Unit. The session object is not kept
 * here; create copies viewModel and streamId into a fresh instance that holds the scope.
 */
package app.author.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class StreamStartLambda extends qa.i_2 implements Function2 {
    public Object result;
    public final AuthorViewModel viewModel;
    public final Long streamId;

    public StreamStartLambda(AuthorViewModel authorViewModel, Long l, oa.c_2 $completion) {
        super(2, $completion);
        viewModel = authorViewModel;
        streamId = l;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        StreamStartLambda streamStartLambda = new StreamStartLambda(viewModel, streamId, $completion);
        // Kept so invokeSuspend can hand this scope to the AuthorSession constructor.
        streamStartLambda.result = obj;
        return streamStartLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StreamStartLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // streamId is unboxed here, so a null streamId throws NullPointerException before any
        // session is built.
        new AuthorSession(viewModel, streamId.longValue(), (ac.B_2) this.result);
        return Unit.INSTANCE;
    }
}
