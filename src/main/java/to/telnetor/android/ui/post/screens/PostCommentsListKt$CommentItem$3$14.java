/*
 * Three-argument callback that passes the ic_like_24 painter and a tint to IconKt.a, or calls
 * composer.w() in its place when the change flags and composer.t() allow it.
 */
package to.telnetor.android.ui.post.screens;

import androidx.compose.material.IconKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.e_2;

import core.VoidResult;

import functions.Action3;

import kotlin.jvm.internal.Lambda;

import res.Painters;

import state.CommentUiState;

import to.telnetor.android.theme.AppColors;

final class PostCommentsListKt$CommentItem$3$14 extends Lambda implements Action3 {
    final CommentUiState $itemUiState;

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Only the second and third arguments are read; the first is ignored, and the third must
        // be a Number holding the change flags or the cast throws.
        e_2 composer = (e_2) o1;
        int changed = ((Number) o2).intValue();
        // Nothing changed and the composer may skip: reuse the previous content.
        if ((changed & 0x51) == 16 && composer.t()) {
            composer.w();
        } else {
            Action3 marker = ComposerKt.a;
            IconKt.a(Painters.load(to.telnetor.mobile.R.drawable.ic_like_24, composer), null, null,
                    $itemUiState.liked ? AppColors.likedTint : AppColors.defaultTint, composer, 56, 4);
        }
        return VoidResult.INSTANCE;
    }

    public PostCommentsListKt$CommentItem$3$14(CommentUiState itemUiState) {
        super(3);
        $itemUiState = itemUiState;
    }
}
