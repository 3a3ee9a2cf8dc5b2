/*
 * Links an element to a captured reference rather than to its parent: scope.e and scope.g go
 * through e_2.b to the reference's c and e anchors, and scope.f goes through
 * SharedUtils.linkVertical to the reference's b anchor. The reference is fixed at construction and
 * read on each invoke.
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

final class PostCommentsListKt$CommentItem$3$11$1 extends Lambda implements Action1 {
    final b_2 $likeIconRef;

    @Override
    public final Object invoke(Object o) {
        a_2 scope = (a_2) o;
        d_2.a_2 iconTop = $likeIconRef.c;
        e_2.b(scope.e, iconTop, 0.0F, 6);
        d_2.a_2 iconBottom = $likeIconRef.e;
        e_2.b(scope.g, iconBottom, 0.0F, 6);
        d_2.b_2 iconStart = $likeIconRef.b;
        // This call alone uses margin 4 and flag 4; the two e_2.b calls above pass 0 and 6.
        SharedUtils.linkVertical(scope.f, iconStart, 4, 4);
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItem$3$11$1(b_2 likeIconRef) {
        super(1);
        $likeIconRef = likeIconRef;
    }
}
