/*
 * Reports feed posts as viewed once they are mostly on screen and allowed to count. Each item's
 * producePostViewableInfo publishes its PostViewableInfo into the shared ViewableItemsHost under
 * its list index. ObservePostsViewing reads the list layout, waits until the host holds settled
 * info for the well-visible indexes, and hands newly viewable posts to onViewed.
 */
package to.telnetor.android.ui.feed

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import dispatchers.AppDispatchers
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import ru.pelraro.toolkit.diagnostics.ErrorReporter
import ru.pelraro.toolkit.diagnostics.LogSettings
import to.telnetor.android.ui.components.feed.FeedItem

@Composable
internal fun ObservePostsViewing(
    lazyListState: LazyListState,
    itemsViewableInfoHostProvider: () -> ViewableItemsHost,
    onViewed: (List<FeedItem>) -> Unit,
) {
    // Keyed on Unit, so it starts once and keeps the lazyListState and onViewed from its first
    // composition.
    LaunchedEffect(Unit) {
        val scrollingFlow = snapshotFlow { lazyListState.isScrollInProgress }
        val layoutInfoFlow = snapshotFlow { lazyListState.layoutInfo }
        try {
            withContext(AppDispatchers.background) {
                var lastViewedItemsIds: Set<Long> = emptySet()
                // collectLatest cancels an unfinished pass, including its waits on the host, on
                // every scroll or layout change.
                combine(scrollingFlow, layoutInfoFlow, ::Pair).collectLatest { (isScrolling, layoutInfo) ->
                    if (isScrolling)
                        return@collectLatest

                    val viewportHeight = layoutInfo.viewportSize.height
                    // An item counts when at least 90% of it shows, or, if the viewport covers
                    // under 90% of it, when it fills at least 90% of the viewport. Example:
                    // viewport 1000, a non-first item of size 2000 at offset 100 shows min(2000,
                    // 900) = 900 px, and 1000/2000 < 0.9, so its fraction is 900/1000 = 0.9 and it
                    // counts. A first item of size 500 at offset -100 shows 400 px, giving 0.8, so
                    // it does not.
                    val visibilityByItemIndex = layoutInfo
                        .visibleItemsInfo.associateBy(
                            keySelector = { it.index },
                            valueTransform = { item ->
                                val isFirst = item == layoutInfo.visibleItemsInfo[0]
                                val visibilityPx = if (isFirst) min(item.offset + item.size, viewportHeight) else min(item.size, viewportHeight - item.offset)
                                // XXX: быть такого не должно
                                if ((visibilityPx < 0) && LogSettings.warnEnabled)
                                    Log.w("FeedScreen", "negative visibility px at ${item.index} - ($visibilityPx, vp=$viewportHeight, offset=${item.offset}, size=${item.size}), first=$isFirst")
                                val visibilityFraction = if ((item.size > viewportHeight) && ((viewportHeight.toFloat() / item.size) < 0.9f))
                                    visibilityPx / viewportHeight.toFloat()
                                else
                                    visibilityPx.toFloat() / item.size
                                visibilityFraction >= 0.9f
                            }
                        )
                    val essentiallyVisibleIndexes = visibilityByItemIndex.filter { it.value }.keys
                    // Suspends until the snapshot has an entry for every counted index; an empty
                    // set matches the first snapshot at once.
                    val itemsViewableInfo = itemsViewableInfoHostProvider().viewableInfoSnapshot.first { snapshot ->
                        snapshot.value.keys.containsAll(essentiallyVisibleIndexes)
                    }
                    // waits until each essentially visible item has published its viewable info
                    val essentiallyVisibleItems = essentiallyVisibleIndexes.associateWith { index ->
                        itemsViewableInfo.value.getValue(index).first { it != null }!!
                    }
                    // Posts published with isViewable false are dropped here, so they never reach
                    // onViewed or lastViewedItemsIds.
                    val viewedItems = essentiallyVisibleItems.mapNotNull { (_, info) -> if (info.isViewable) info.item else null }
                    val visibleItemsIds = viewedItems.map { it.postId }.toSet()
                    val newVisibleItems = viewedItems.filter { it.postId !in lastViewedItemsIds }
                    if (LogSettings.debugEnabled)
                        Log.d("FeedScreen",
                            "ObservePostViewing: $lastViewedItemsIds -> $visibilityByItemIndex/$essentiallyVisibleIndexes/${
                                itemsViewableInfo.value.mapValues { (_, v) ->
                                    v.value?.let { "${it.item.postId}[isViewable=${it.isViewable}]" }
                                }
                            }/${viewedItems.map { it.postId }} -> ${newVisibleItems.map { it.postId }}",
                        )
                    // The set is replaced, not extended, so a post that leaves the viewable set
                    // and comes back is reported again.
                    lastViewedItemsIds = visibleItemsIds
                    if (newVisibleItems.isNotEmpty()) {
                        if (LogSettings.debugEnabled)
                            Log.d("FeedScreen", "viewed posts (${newVisibleItems.size}) $newVisibleItems")
                        onViewed(newVisibleItems)
                    }
                }
            }
        } catch (ce: CancellationException) {
            if (LogSettings.debugEnabled)
                Log.d("FeedScreen", "Cancel ObservePostsViewing $ce")
            throw ce
        } catch (e: Exception) {
            ErrorReporter.handleError(e)
        }
    }
}


/**
 * Call once per feed item with its current index. The returned flag must become non-null before a
 * non-teaser post's info is published.
 */
@Composable
internal fun producePostViewableInfo(
    index: Int,
    item: FeedItem,
    itemsViewableInfoHostProvider: () -> ViewableItemsHost,
): MutableStateFlow<Boolean?> {
    // Keyed on item.postId, so a different post in this slot gets fresh state. isPostContentClipped is
    // reset along with it.
    val viewableInfo = remember(item.postId) { MutableStateFlow<PostViewableInfo?>(null) }
    val isPostContentClipped = remember(viewableInfo) { MutableStateFlow<Boolean?>(null) }
    // Teasers publish as viewable at once; other posts wait for the first non-null clipped flag,
    // and a clipped post publishes as not viewable.
    LaunchedEffect(viewableInfo) {
        val contentClipped = if (item.teaser == null)
            isPostContentClipped.filterNotNull().first()
        else
            false // никак не блюрим, это контент-тизер
        viewableInfo.value = PostViewableInfo(
            item = item,
            isViewable = !contentClipped
        )
    }
    // Registers this post's flow with the host at index. PostViewableEffect is the block's last
    // expression, so it supplies the DisposableEffectResult that runs when the post changes or
    // leaves composition.
    DisposableEffect(viewableInfo) {
        itemsViewableInfoHostProvider().store(
            index = index,
            state = viewableInfo,
        )
        if (LogSettings.debugEnabled)
            Log.d("FeedScreen", "viewable info start ${item.postId} at $index $viewableInfo(${viewableInfo.value?.let { "${it.item.postId}(${it.isViewable})" }})")
        PostViewableEffect(
            index = index,
            itemsViewableInfoHostProvider = itemsViewableInfoHostProvider,
            viewedWithExpectations = viewableInfo,
            owner = item
        )
    }
    return isPostContentClipped
}
