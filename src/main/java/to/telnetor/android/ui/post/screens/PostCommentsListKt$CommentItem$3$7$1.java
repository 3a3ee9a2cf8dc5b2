/*
 * Places an element relative to the captured user-name reference: scope.e follows the name's e
 * anchor with margin 5 and flag 4, scope.d the name's b anchor, and scope.f the parent's d.
 */
package to.telnetor.android.ui.post.screens;

import androidx.constraintlayout.compose.a_2;
import androidx.constraintlayout.compose.b_2;
import androidx.constraintlayout.compose.d_2;
import androidx.constraintlayout.compose.e_2;
import androidx.constraintlayout.compose.k_2;

import core.VoidResult;

import functions.Action1;

import kotlin.jvm.internal.Lambda;

import util.SharedUtils;

final class PostCommentsListKt$CommentItem$3$7$1 extends Lambda implements Action1 {
    final b_2 $userNameRef;

    @Override
    public final Object invoke(Object o) {
        a_2 scope = (a_2) o;
        // scope.a receives k_2.a_2.a() before the links are set, in the same order as the
        // avatar-offset block.
        scope.a(k_2.a_2.a());
        d_2.a_2 nameBottom = $userNameRef.e;
        // Margin 5 and flag 4 here differ from the 0 and 6 on both linkVertical calls below.
        e_2.b(scope.e, nameBottom, 5, 4);
        d_2.b_2 nameStart = $userNameRef.b;
        SharedUtils.linkVertical(scope.d, nameStart, 0.0F, 6);
        d_2.b_2 parentEnd = scope.c.d;
        SharedUtils.linkVertical(scope.f, parentEnd, 0.0F, 6);
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItem$3$7$1(b_2 userNameRef) {
        super(1);
        $userNameRef = userNameRef;
    }
}
