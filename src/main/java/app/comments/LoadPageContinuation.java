/*
 * Continuation for CommentsRepository.fetchPage. On resume it stores the value in result and sets
 * the top bit of label. It then re-enters fetchPage with false, null, false and null as arguments
 * and itself as the continuation.
 */
package app.comments;

import java.io.Serializable;

import qa.ContinuationImpl;

public final class LoadPageContinuation extends ContinuationImpl {
    public boolean force;
    public Serializable key;
    public ya.J_2 mode;
    public ya.J_2 page;
    public Object result;
    public int label;
    public final CommentsRepository this$0;

    public LoadPageContinuation(CommentsRepository commentsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = commentsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPage(false, null, false, null, this);
    }
}
