/*
 * A one-argument callback that casts its argument to a_2 and links two of its anchors to the
 * parent reference read from scope.c, both with margin 0 and flag 6, then returns
 * VoidResult.INSTANCE.
 */
package to.telnetor.android.ui.post.screens

import androidx.constraintlayout.compose.a_2
import androidx.constraintlayout.compose.e_2
import core.VoidResult
import functions.Action1
import kotlin.jvm.internal.Lambda
import util.SharedUtils

// Pins the element to the parent's top and start.
internal object `PostCommentsListKt$CommentItem$3$1` : Lambda<Any?>(1), Action1 {
    override fun invoke(o: Any?): Any? {
        // Any argument other than an a_2 makes this cast throw ClassCastException before any link
        // is made.
        val scope = o as a_2
        val parent = scope.c
        val parentTop = parent.c
        e_2.b(scope.e, parentTop, 0.0f, 6)
        SharedUtils.linkVertical(scope.d, parent.b, 0.0f, 6)
        return VoidResult.INSTANCE
    }
}
