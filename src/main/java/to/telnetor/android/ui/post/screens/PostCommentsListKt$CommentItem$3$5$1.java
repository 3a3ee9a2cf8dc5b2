/*
 * Links an element's e and g anchors to the captured user-name reference's c and e anchors, and
 * its f anchor to the parent's d, each with margin 0 and flag 6.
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

final class PostCommentsListKt$CommentItem$3$5$1 extends Lambda implements Action1 {
    final b_2 $userNameRef;

    @Override
    public final Object invoke(Object o) {
        a_2 scope = (a_2) o;
        d_2.a_2 nameTop = $userNameRef.c;
        e_2.b(scope.e, nameTop, 0.0F, 6);
        d_2.a_2 nameBottom = $userNameRef.e;
        e_2.b(scope.g, nameBottom, 0.0F, 6);
        // Only this anchor depends on the parent; the other two follow wherever the user-name
        // reference is placed.
        d_2.b_2 parentEnd = scope.c.d;
        SharedUtils.linkVertical(scope.f, parentEnd, 0.0F, 6);
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItem$3$5$1(b_2 userNameRef) {
        super(1);
        $userNameRef = userNameRef;
    }
}
