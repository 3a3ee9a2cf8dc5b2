/*
 * Continuation for the static CommentsRepository.runPendingLoads. On resume it saves the value in
 * result, sets the top bit of label, and passes the repository and itself back into
 * runPendingLoads.
 */
package app.comments;

import qa.ContinuationImpl;

public final class ReloadAllContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CommentsRepository this$0;

    public ReloadAllContinuation(CommentsRepository commentsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = commentsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CommentsRepository.runPendingLoads(this.this$0, this);
    }
}
