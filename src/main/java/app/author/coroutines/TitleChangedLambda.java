/*
 * Two-argument suspend function run with each title value. Unless the shared flag is set, a
 * non-null title leads to a new SetEndedLambda for the view model being passed to ac.E_2.y with
 * the default dispatcher.
 */
package app.author.coroutines;

import concurrency.AppSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class TitleChangedLambda extends qa.i_2 implements Function2 {
    public Object result;
    /**
     * Shared with whoever built this lambda and copied into every instance create makes, so a
     * change to flag.a is seen across calls.
     */
    public final ya.F_2 flag;
    public final AuthorViewModel viewModel;

    public TitleChangedLambda(ya.F_2 booleanRef, AuthorViewModel authorViewModel, oa.c_2 $completion) {
        super(2, $completion);
        flag = booleanRef;
        viewModel = authorViewModel;
    }

    @Override
    public final oa.c_2 create(Object obj, oa.c_2 $completion) {
        TitleChangedLambda titleChangedLambda = new TitleChangedLambda(flag, viewModel, $completion);
        titleChangedLambda.result = obj;
        return titleChangedLambda;
    }

    @Override
    public final Object invoke(Object title, Object obj2) {
        // title must be a String or null, otherwise the cast throws ClassCastException.
        return ((TitleChangedLambda) create((String) title, (oa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = pa.a_2.COROUTINE_SUSPENDED;
        O5.e_2.Y(obj);
        String title = (String) this.result;
        // a set flag suppresses one emission and is then cleared
        boolean value = this.flag.a;
        this.flag.a = false;
        // Worked case: with the flag set, a non-null title triggers nothing and the flag becomes
        // false, so the next non-null title does trigger. A null title never triggers but still
        // clears the flag.
        if (title != null && !value) {
            ac.E_2.y(androidx.lifecycle.b0_2.k(this.viewModel), AppSchedulers.defaultDispatcher, null, new SetEndedLambda(this.viewModel, null), 2);
        }
        return Unit.INSTANCE;
    }
}
