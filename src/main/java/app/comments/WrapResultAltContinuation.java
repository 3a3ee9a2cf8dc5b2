/*
 * Continuation that re-enters CommentsRepository.updateComment on resume and wraps its outcome.
 * The incoming value is stored in input, and the top bit of label is set before the call.
 */
package app.comments;

import la.Result;

import app.coroutine2.CoroutineSingletons;

import qa.ContinuationImpl;

public final class WrapResultAltContinuation extends ContinuationImpl {
    public Object input;
    public int label;
    public final CommentsRepository this$0;

    public WrapResultAltContinuation(CommentsRepository commentsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = commentsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        Object updateResult = CommentsRepository.updateComment(this.this$0, null, this);
        // COROUTINE_SUSPENDED is returned as is so the suspension reaches the caller. Any other
        // value is wrapped in a new la.Result.
        if (updateResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return updateResult;
        }
        return new Result(updateResult);
    }
}
