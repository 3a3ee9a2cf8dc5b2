/*
 * Composable callback that captures a comment, its UI state and the screen callback. It renders
 * either LoadingContent for kind 0 or CommentBlock for any other kind. The three captured values
 * go through unchanged; only the changed mask is recomputed.
 */
package app.post.ui;

import app.blog.model.Comment;
import app.comment.actions.PostCommentUiState;
import app.post.screen.PostScreenCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;

public final class PostToggleAction implements Function2 {
    public final Comment comment;
    public final PostCommentUiState commentState;
    public final PostScreenCallback callback;
    /**
     * Set from the last constructor argument; only 0 is special, and every other value selects
     * CommentBlock.
     */
    public final int kind;

    public PostToggleAction(Comment comment, PostCommentUiState commentState, PostScreenCallback callback, int unused, int kind) {
        this.kind = kind;
        this.comment = comment;
        this.commentState = commentState;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        switch (kind) {
            case 0:
                // The changed value from the caller is unboxed and ignored in both branches.
                int changed = ComposableLambdas.updateChangedFlags(1);
                CommentComposablesKt.LoadingContent(comment, commentState, callback, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = ComposableLambdas.updateChangedFlags(1);
                CommentComposablesKt.CommentBlock(comment, commentState, callback, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
