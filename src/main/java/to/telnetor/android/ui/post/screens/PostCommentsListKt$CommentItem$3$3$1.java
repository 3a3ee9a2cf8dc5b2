/*
 * Links an element to the parent's top, to the end of the captured avatar reference with a
 * caller-chosen offset, and to an end anchor chosen from the actions-button flag. All four
 * captured values come from the constructor and are read on each invoke.
 */
package to.telnetor.android.ui.post.screens;

import androidx.constraintlayout.compose.a_2;
import androidx.constraintlayout.compose.b_2;
import androidx.constraintlayout.compose.c_2;
import androidx.constraintlayout.compose.d_2;
import androidx.constraintlayout.compose.e_2;
import androidx.constraintlayout.compose.k_2;

import core.VoidResult;

import functions.Action1;

import kotlin.jvm.internal.Lambda;

import util.SharedUtils;

final class PostCommentsListKt$CommentItem$3$3$1 extends Lambda implements Action1 {
    final b_2 $avatarRef;
    final float $afterAvatarOffset;
    final boolean $showActionsButton;
    final b_2 $actionsButtonRef;

    @Override
    public final Object invoke(Object o) {
        a_2 scope = (a_2) o;
        // scope.a receives k_2.a_2.a() before any anchor is linked.
        scope.a(k_2.a_2.a());
        b_2 parent = scope.c;
        d_2.a_2 parentTop = parent.c;
        c_2 top = scope.e;
        // margin and mask hold the values used when the button is hidden; the branch below
        // replaces both only when it is shown.
        float margin = 0.0F;
        int mask = 6;
        // This call passes literal 0 and 6, so later changes to margin and mask do not touch it.
        e_2.b(top, parentTop, 0.0F, 6);
        d_2.b_2 avatarEnd = $avatarRef.d;
        float offset = $afterAvatarOffset;
        // The avatar link uses $afterAvatarOffset as its margin with flag 4; for an offset of 8
        // the call is linkVertical(scope.d, avatarRef.d, 8, 4).
        SharedUtils.linkVertical(scope.d, avatarEnd, offset, 4);
        d_2.b_2 endAnchor;
        // Ends before the actions button when it is shown, otherwise at the parent's end.
        if ($showActionsButton) {
            endAnchor = $actionsButtonRef.b;
            margin = 5;
            mask = 4;
        } else {
            endAnchor = parent.d;
        }
        // Worked cases: shown gives linkVertical(scope.f, actionsButtonRef.b, 5, 4); hidden gives
        // linkVertical(scope.f, parent.d, 0, 6).
        SharedUtils.linkVertical(scope.f, endAnchor, margin, mask);
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItem$3$3$1(b_2 avatarRef, float afterAvatarOffset, boolean showActionsButton,
            b_2 actionsButtonRef) {
        super(1);
        $avatarRef = avatarRef;
        $afterAvatarOffset = afterAvatarOffset;
        $showActionsButton = showActionsButton;
        $actionsButtonRef = actionsButtonRef;
    }
}
