/*
 * Two-argument suspend function that calls launchPostAction on the captured view model with its
 * ac.B_2 argument and ActionType.DELETE, returning what that call returns. Each invoke goes
 * through create to get a fresh instance that holds the argument.
 */
package app.author.coroutines;

import app.blog.model.ActionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class DeleteLambda extends qa.i_2 implements Function2 {
    public Object result;
    public final AuthorViewModel viewModel;

    public DeleteLambda(AuthorViewModel authorViewModel, oa.c_2 $completion) {
        super(2, $completion);
        viewModel = authorViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        DeleteLambda deleteLambda = new DeleteLambda(viewModel, $completion);
        // Stored for invokeSuspend, which casts it back to ac.B_2.
        deleteLambda.result = obj;
        return deleteLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The value of launchPostAction is passed straight back to the caller rather than replaced
        // by Unit.
        return viewModel.launchPostAction((ac.B_2) result, ActionType.DELETE);
    }
}
