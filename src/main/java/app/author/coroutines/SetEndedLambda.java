/*
 * Two-argument suspend function that calls launchPostAction with its ac.B_2 argument and
 * ActionType.SET_ENDED, discarding that call's value and returning Unit. TitleChangedLambda passes
 * a new instance of it to ac.E_2.y.
 */
package app.author.coroutines;

import app.blog.model.ActionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class SetEndedLambda extends qa.i_2 implements Function2 {
    public Object result;
    public final AuthorViewModel viewModel;

    public SetEndedLambda(AuthorViewModel authorViewModel, oa.c_2 $completion) {
        super(2, $completion);
        viewModel = authorViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        SetEndedLambda setEndedLambda = new SetEndedLambda(viewModel, $completion);
        // Stored so invokeSuspend can cast it back to ac.B_2 and forward it.
        setEndedLambda.result = obj;
        return setEndedLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetEndedLambda) create((ac.B_2) obj, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        // The value is dropped here, unlike DeleteLambda and RemoveLambda, which return it.
        this.viewModel.launchPostAction((ac.B_2) this.result, ActionType.SET_ENDED);
        return Unit.INSTANCE;
    }
}
