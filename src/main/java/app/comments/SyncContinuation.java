/*
 * Continuation for the static CommentsRepository.reloadComments. When resumed, it saves the value
 * in result, sets the top bit of label and calls reloadComments with the repository and itself;
 * source is not read here.
 */
package app.comments;

import app.db.query.PlaybackController;

import qa.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public PlaybackController source;
    public Object result;
    public int label;
    public final CommentsRepository this$0;

    public SyncContinuation(CommentsRepository commentsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = commentsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CommentsRepository.reloadComments(this.this$0, this);
    }
}
