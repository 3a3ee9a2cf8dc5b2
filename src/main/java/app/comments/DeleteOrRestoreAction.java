/*
 * Zero-argument action bound to one comment of a CommentsRepository: kind 0 deletes it and any
 * other kind restores it. Each path first checks the comment's local flags, then asks
 * replaceReaction to move it into DELETING or RESTORING_DELETED. Only when that returns true does
 * it launch the matching continuation through launchInScope and return that result; otherwise it
 * returns null.
 */
package app.comments;

import app.blog.model.Comment;
import app.blog.model.CommentOperationState;
import app.cache.entities.ChangeFlag;
import app.cache.entities.PostComment;

import kotlin.jvm.functions.Function0;

public final class DeleteOrRestoreAction implements Function0 {
    public final int kind;
    public final Comment $item;
    public final CommentsRepository this$0;

    public DeleteOrRestoreAction(CommentsRepository commentsRepository, Comment comment, int kind) {
        this.kind = kind;
        this.this$0 = commentsRepository;
        this.$item = comment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CommentsRepository commentsRepository = this.this$0;
                Comment comment = this.$item;
                long commentId = comment.data.id;
                PostComment postComment = comment.entry.comment;
                // The && chain is evaluated left to right. So replaceReaction is reached, and the
                // state switched to DELETING, only for a comment that has neither the IS_DELETED
                // change flag nor markedDeleted set.
                if (!postComment.flags.has(ChangeFlag.IS_DELETED) && !postComment.markedDeleted && commentsRepository.replaceReaction(commentId, null, CommentOperationState.DELETING)) {
                    return commentsRepository.launchInScope(new DeleteCommentContinuation(commentId, null, commentsRepository, comment));
                }
                break;
            default:
                CommentsRepository commentsRepository2 = this.this$0;
                Comment comment2 = this.$item;
                long commentId2 = comment2.data.id;
                // Restore requires markedDeleted. A comment carrying only the IS_DELETED flag does
                // not qualify, and replaceReaction is not called for it.
                if (comment2.entry.comment.markedDeleted && commentsRepository2.replaceReaction(commentId2, null, CommentOperationState.RESTORING_DELETED)) {
                    return commentsRepository2.launchInScope(new PostCommentContinuation(commentId2, null, commentsRepository2, comment2));
                }
                break;
        }
        // Reached when a check fails or replaceReaction returns false, so the caller gets null
        // instead of a launchInScope result.
        return null;
    }
}
