/*
 * Links an element's g anchor to the parent's e anchor, and its f anchor to either the parent or
 * the captured actions button reference, chosen by a flag fixed at construction.
 */
package to.telnetor.android.ui.post.screens;

import androidx.constraintlayout.compose.a_2;
import androidx.constraintlayout.compose.b_2;
import androidx.constraintlayout.compose.d_2;
import androidx.constraintlayout.compose.e_2;

import core.VoidResult;

import functions.Action1;

import kotlin.jvm.internal.Lambda;

import util.SharedUtils;

final class PostCommentsListKt$CommentItem$3$12$1 extends Lambda implements Action1 {
    final boolean $showActionsButton;
    final b_2 $actionsButtonRef;

    @Override
    public final Object invoke(Object o) {
        a_2 scope = (a_2) o;
        // endRef starts as the parent, so with showActionsButton false the last call becomes
        // linkVertical(scope.f, scope.c.d, 0, 6) and scope.d is left unlinked.
        b_2 endRef = scope.c;
        d_2.a_2 parentBottom = endRef.e;
        e_2.b(scope.g, parentBottom, 0.0F, 6);
        if ($showActionsButton) {
            d_2.b_2 actionsStart = $actionsButtonRef.b;
            SharedUtils.linkVertical(scope.d, actionsStart, 0.0F, 6);
            // Swapping endRef makes the later read of d come from the button instead; with the
            // flag true, scope.d goes to the button's b and scope.f to the button's d.
            endRef = $actionsButtonRef;
        }
        d_2.b_2 endAnchor = endRef.d;
        SharedUtils.linkVertical(scope.f, endAnchor, 0.0F, 6);
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItem$3$12$1(boolean showActionsButton, b_2 actionsButtonRef) {
        super(1);
        $showActionsButton = showActionsButton;
        $actionsButtonRef = actionsButtonRef;
    }
}
