/*
 * Three-argument callback that passes the reply-button string, resolved through h_2.k2 with the
 * composer, and the captured text style to TextKt.b, or calls composer.w() in their place when the
 * flags and composer.t() allow.
 */
package to.telnetor.android.ui.post.screens;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.e_2;
import androidx.compose.ui.text.u_2;

import core.VoidResult;

import functions.Action3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.h_2;

final class PostCommentsListKt$CommentItemFooter$1$2 extends Lambda implements Action3 {
    final u_2 $textStyle;

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        e_2 composer = (e_2) o1;
        // The first argument is ignored; the third must be a Number or the cast throws.
        int changed = ((Number) o2).intValue();
        // Nothing changed and the composer may skip: reuse the previous content.
        if ((changed & 0x51) == 16 && composer.t()) {
            composer.w();
        } else {
            Action3 marker = ComposerKt.a;
            // Only $textStyle comes from outside; every other argument to TextKt.b is a literal.
            TextKt.b(h_2.k2(to.telnetor.mobile.R.string.post_comments_list_comment_reply_button, composer), null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, $textStyle, composer, 0, 1575936,
                    57342);
        }
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItemFooter$1$2(u_2 textStyle) {
        super(3);
        $textStyle = textStyle;
    }
}
