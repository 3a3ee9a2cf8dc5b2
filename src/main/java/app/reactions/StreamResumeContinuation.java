/*
 * Continuation for ReactionsLayoutState.animateAddReaction. When resumed, it stores the result and
 * calls animateAddReaction again with itself, passing null as the middle argument.
 */
package app.reactions;

public final class StreamResumeContinuation extends qa.c_2 {
    public final ReactionsLayoutState viewModel;
    public boolean didCrash;
    public int label;
    public Object result;

    public StreamResumeContinuation(ReactionsLayoutState reactionsLayoutState, qa.c_2 continuationImpl) {
        super(continuationImpl);
        this.viewModel = reactionsLayoutState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label on each resume and keeps the lower bits; for example, 1
        // becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return ReactionsLayoutState.animateAddReaction(this.viewModel, null, this);
    }
}
