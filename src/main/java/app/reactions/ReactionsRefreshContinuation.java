/*
 * Holds the saved state of a suspended ReactionsBarState.animateSelection call: a
 * ReactionsUiState, two boolean slots and label. On resume it stores the result, sets label's sign
 * bit and calls animateSelection again with null and itself.
 */
package app.reactions;

import app.reactions2.ReactionsUiState;
import qa.ContinuationImpl;

public final class ReactionsRefreshContinuation extends ContinuationImpl {
    public ReactionsUiState L$0;
    public int label;

    public Object result;
    public final ReactionsBarState this$0;

    public boolean Z$0;
    public boolean Z$1;

    public ReactionsRefreshContinuation(ReactionsBarState viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ReactionsBarState.animateSelection(this.this$0, null, this);
    }
}
