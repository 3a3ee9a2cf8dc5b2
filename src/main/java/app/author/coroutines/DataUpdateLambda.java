/*
 * Two-argument suspend function that hands its ac.B_2 argument and the captured view model to
 * AuthorViewModel.deletePost, then returns Unit. invoke makes a per-call instance through create,
 * which stores the argument in result, and runs it at once.
 */
package app.author.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class DataUpdateLambda extends qa.i_2 implements Function2 {
    public Object result;
    public final AuthorViewModel viewModel;

    public DataUpdateLambda(AuthorViewModel authorViewModel, oa.c_2 $completion) {
        super(2, $completion);
        viewModel = authorViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        DataUpdateLambda dataUpdateLambda = new DataUpdateLambda(viewModel, $completion);
        // invokeSuspend reads the argument back from this field, so without this store deletePost
        // would receive null.
        dataUpdateLambda.result = obj;
        return dataUpdateLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DataUpdateLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The cast requires result to be an ac.B_2, which invoke guarantees by casting before
        // create.
        AuthorViewModel.deletePost(viewModel, (ac.B_2) this.result);
        return Unit.INSTANCE;
    }
}
