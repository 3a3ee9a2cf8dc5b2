/*
 * Continuation that stores the resumed value, marks label, and calls
 * AuthorViewModel.loadInitialData again with itself, returning that call's result.
 */
package app.author.coroutines;

import to.telnetor.android.ui.author.viewmodels.AuthorViewModel;

public final class AuthorRefreshContinuation extends qa.c_2 {
    public Object result;
    public int label;
    public final AuthorViewModel viewModel;

    public AuthorRefreshContinuation(AuthorViewModel authorViewModel, qa.c_2 $completion) {
        super($completion);
        viewModel = authorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // Integer.MIN_VALUE has only the sign bit set, so a label of 1 becomes 0x80000001 and the
        // low bits are kept.
        label |= Integer.MIN_VALUE;
        return AuthorViewModel.loadInitialData(viewModel, this);
    }
}
