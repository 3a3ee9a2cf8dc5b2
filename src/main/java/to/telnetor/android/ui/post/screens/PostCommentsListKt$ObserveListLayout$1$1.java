/*
 * Zero-argument callback that returns the captured LazyListState's h() on each invoke, so the
 * value is read at call time rather than once at construction.
 */
package to.telnetor.android.ui.post.screens;

import androidx.compose.foundation.lazy.LazyListState;

import functions.Action0;

import kotlin.jvm.internal.Lambda;

final class PostCommentsListKt$ObserveListLayout$1$1 extends Lambda implements Action0 {
    final LazyListState $listState;

    public PostCommentsListKt$ObserveListLayout$1$1(LazyListState state) {
        super(0);
        $listState = state;
    }

    @Override
    public final Object invoke() {
        return $listState.h();
    }
}
