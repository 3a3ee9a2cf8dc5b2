/*
 * Two-argument suspend function that receives an ac.B_2 and passes it, along with a new
 * ObserveFilterChanges bound to the captured view model, to ac.E_2.y, then returns Unit.
 */
package app.author.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class LaunchCollectLambda extends qa.i_2 implements Function2 {
    public Object result;
    public final AuthorViewModel viewModel;

    public LaunchCollectLambda(AuthorViewModel authorViewModel, oa.c_2 $completion) {
        super(2, $completion);
        viewModel = authorViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        LaunchCollectLambda launchCollectLambda = new LaunchCollectLambda(viewModel, $completion);
        // Stored so invokeSuspend can forward this exact scope.
        launchCollectLambda.result = obj;
        return launchCollectLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchCollectLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The scope given to invoke is the one forwarded here, so each invocation hands on its own
        // scope rather than one held by the view model.
        ac.E_2.y((ac.B_2) this.result, null, null, new ObserveFilterChanges(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
