/*
 * Composable callback that draws one comment through CommentItem, passing the captured comment,
 * its UI state, an optional comment id and the screen callback. Both branches of the switch make
 * the same call with the same arguments, so the output does not depend on kind.
 */
package app.post.ui;

import app.blog.model.Comment;
import app.comment.actions.PostCommentUiState;
import app.post.screen.PostScreenCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

public final class PostUpdateAction implements Function2 {
    public final int kind;
    public final Comment comment;
    public final PostCommentUiState commentState;
    /**
     * A boxed Long, so it may be null; it is handed to CommentItem as is.
     */
    public final Long commentId;
    public final PostScreenCallback callback;

    public PostUpdateAction(Comment comment, PostCommentUiState commentState, Long commentId, PostScreenCallback callback,
            int unused, int kind) {
        this.kind = kind;
        this.comment = comment;
        this.commentState = commentState;
        this.commentId = commentId;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) changedValue).intValue();
                // The caller's changed argument is unboxed and discarded; CommentItem gets
                // updateChangedFlags(1).
                int changed = ComposableLambdas.updateChangedFlags(1);
                CommentComposablesKt.CommentItem(comment, commentState, commentId, callback, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Number) changedValue).intValue();
                int changed = ComposableLambdas.updateChangedFlags(1);
                CommentComposablesKt.CommentItem(comment, commentState, commentId, callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
