/*
 * Callback that runs PostCommentsListKt.CommentItemContentDeleted again with the composer from its
 * first argument and the stored flags.
 */
package to.telnetor.android.ui.post.screens;

import androidx.compose.runtime.e_2;

import core.VoidResult;

import functions.Action2;

import kotlin.jvm.internal.Lambda;

final class PostCommentsListKt$CommentItemContentDeleted$1 extends Lambda implements Action2 {
    final int $$changed;

    @Override
    public final Object invoke(Object o, Object o1) {
        e_2 composer = (e_2) o;
        // The lowest bit is set before coil.a_2.m1, so a stored 0 is passed as 1.
        PostCommentsListKt.CommentItemContentDeleted(composer, coil.a_2.m1($$changed | 1));
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItemContentDeleted$1(int changed) {
        super(2);
        $$changed = changed;
    }
}
