/*
 * Links an element to two captured references: scope.e to the content reference's e anchor with
 * margin 5 and flag 4, and scope.d to the user-name reference's b anchor with margin 0 and flag 6.
 * No other anchors are linked.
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

final class PostCommentsListKt$CommentItem$3$9$1 extends Lambda implements Action1 {
    final b_2 $contentRef;
    final b_2 $userNameRef;

    @Override
    public final Object invoke(Object o) {
        a_2 scope = (a_2) o;
        d_2.a_2 contentBottom = $contentRef.e;
        e_2.b(scope.e, contentBottom, 5, 4);
        d_2.b_2 nameStart = $userNameRef.b;
        // This link reads userNameRef, not contentRef, so both references must be supplied to the
        // constructor.
        SharedUtils.linkVertical(scope.d, nameStart, 0.0F, 6);
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItem$3$9$1(b_2 contentRef, b_2 userNameRef) {
        super(1);
        $contentRef = contentRef;
        $userNameRef = userNameRef;
    }
}
