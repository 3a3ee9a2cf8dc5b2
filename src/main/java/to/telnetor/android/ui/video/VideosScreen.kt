/*
 * Helpers for the videos screen that turn Compose snapshot state into flows and handle list
 * events. Bottom-sheet adapter events are collected and passed to handleBottomSheetEvent, list
 * events become navigation calls, and the list's scroll offset is copied into a produced state.
 * Each collector suspends until its coroutine is cancelled.
 */
package to.telnetor.android.ui.video

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.J0
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavController
import routes.BlogRoute
import routes.PostRoute
import to.telnetor.android.data.db.entities.PostIdImpl
import to.telnetor.android.ui.components.modals.BottomSheetAdapter

/**
 * snapshotFlow skips a value equal to the previous one, so an unchanged events value is handled
 * only once.
 */
private suspend fun collectItemUpdates(
    adapter: BottomSheetAdapter,
    eventCallback: (Post) -> Unit,
    itemUpdatesState: J0<Post?>
) = snapshotFlow { adapter.events }
    .collect { handleBottomSheetEvent(it, eventCallback, itemUpdatesState) }

/**
 * Each event becomes one navigate call. A post route needs both the blog id and the post id.
 */
private suspend fun handleVideosListEvent(
    context: Context,
    event: VideosListEvent,
    navController: NavController
) = when (event) {
    is VideosListEvent.OpenBlog -> navController.navigate(BlogRoute(event.blogId))
    is VideosListEvent.OpenPost -> navController.navigate(
        PostRoute.route(PostIdImpl(event.blogId, event.postId))
    )
}

// Publishes every change of the list's scroll offset into the produced state.
private suspend fun trackHeaderVisibility(scope: ProduceStateScope<Int>, lazyListState: LazyListState) {
    snapshotFlow { lazyListState.firstVisibleItemScrollOffset }
        .collect { scrollOffset -> scope.value = scrollOffset }
}
