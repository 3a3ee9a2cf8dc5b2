/*
 * Continuation that re-enters CommentsRepository.sendComment on resume, after storing the value in
 * input and setting the top bit of label.
 */
package app.comments;

import la.Result;

import app.coroutine2.CoroutineSingletons;

import qa.ContinuationImpl;

public final class WrapResultContinuation extends ContinuationImpl {
    public Object input;
    public int label;
    public final CommentsRepository this$0;

    public WrapResultContinuation(CommentsRepository commentsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = commentsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        Object sendResult = CommentsRepository.sendComment(this.this$0, null, this);
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A suspension marker passes through unchanged. A finished value is wrapped in a new
        // la.Result, so the caller always receives either the marker or a Result.
        return (sendResult == suspendState) ? sendResult : new Result(sendResult);
    }
}
