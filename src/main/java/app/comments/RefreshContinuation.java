/*
 * Continuation for CommentsRepository.runSafely. When resumed, it records the value in result and
 * sets the top bit of label. It then calls runSafely again with three null arguments and itself;
 * pendingState and pendingArg are not read here.
 */
package app.comments;

import oa.Continuation;

import qa.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public la.g_2 pendingState;
    public Object pendingArg;
    public Object result;
    public int label;
    public final CommentsRepository this$0;

    public RefreshContinuation(CommentsRepository commentsRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = commentsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSafely(null, null, null, this);
    }
}
