/*
 * Wraps a two-argument suspend function that asks the captured view model's authorInteractor to
 * load the view model's blogId, and returns whatever load returns.
 */
package app.author.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class AuthorFlowLambda extends qa.i_2 implements Function2 {
    public final AuthorViewModel viewModel;

    public AuthorFlowLambda(AuthorViewModel authorViewModel, oa.c_2 $completion) {
        super(2, $completion);
        viewModel = authorViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        // The first argument is dropped, and only the captured view model is carried into the new
        // instance.
        return new AuthorFlowLambda(viewModel, $completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be an ac.B_2 and obj2 an oa.c_2, otherwise the casts throw ClassCastException
        // before any work starts.
        return ((AuthorFlowLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        return viewModel.authorInteractor.load(viewModel.blogId);
    }
}
