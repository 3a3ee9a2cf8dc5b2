/*
 * Holds the saved state of a suspended PhotoEntity.retryConnect between resumptions: a
 * ReactionsUiState, an int slot and label. On resume it stores the result, sets label's sign bit
 * and calls retryConnect again with null and itself.
 */
package app.reactions;

import app.reactions2.ReactionsUiState;
import oa.Continuation;
import qa.ContinuationImpl;

public final class ReactionsLoadContinuation extends ContinuationImpl {
    public ReactionsUiState L$0;
    public int label;

    public Object result;

    public final PhotoEntity this$0;
    public int I$0;

    public ReactionsLoadContinuation(PhotoEntity photoEntity, Continuation continuation) {
        super(continuation);
        this.this$0 = photoEntity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.retryConnect(null, this);
    }
}
