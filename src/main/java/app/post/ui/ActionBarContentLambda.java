/*
 * Forwards a stored holder and click callback to one of four StringResources bar renderers, chosen
 * by the mode fixed at construction. Mode 0 calls actionBarIcon, 1 calls actionBarText, 2 calls
 * actionBarButton, and any other value calls actionBarPlain. Every branch passes m0.b.D(1) as the
 * last argument and returns Unit.
 */
package app.post.ui;

import app.comment.actions.PostCommentInputUiState;
import app.components.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionBarContentLambda implements Function2 {
    /**
     * Read once per invoke and never checked for range; for example, a mode of 5 or -1 takes the
     * actionBarPlain branch.
     */
    public final int mode;
    public final PostCommentInputUiState holder;
    public final Function0 onClick;

    public ActionBarContentLambda(PostCommentInputUiState holder, Function0 onClick, int unused, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        m0.n composer = (m0.n) composerArg;
        ((Integer) changedArg).getClass();
        // The changed argument has already been cast to Integer only as a check. A non-Integer
        // throws ClassCastException, null throws NullPointerException, and its value is otherwise
        // ignored.
        switch (mode) {
            case 0:
                {
                    int changed = m0.b.D(1);
                    StringResources.actionBarIcon(holder, this.onClick, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int changed = m0.b.D(1);
                    StringResources.actionBarText(holder, this.onClick, composer, changed);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int changed = m0.b.D(1);
                    StringResources.actionBarButton(holder, this.onClick, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = m0.b.D(1);
                    StringResources.actionBarPlain(holder, this.onClick, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
