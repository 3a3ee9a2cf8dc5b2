/*
 * Handles each pager snapshot. It works out which pages are at least 90% visible and waits for
 * each page's ItemState in the store. It then reports active posts that were not in syncState.ids
 * on the previous call, and replaces those ids with the current set.
 */
package app.flow2

import app.channel.ChannelFactory
import app.post2.FeedPostViewState
import kotlin.math.min
import lazylayout.LazyLayoutPagerInfo
import sync.SyncState

class PendingPageSync(
    private val clientProvider: () -> StateStore,
    private val syncState: SyncState,
    private val onRemoved: (List<FeedPostViewState>) -> Unit,
) {
    suspend operator fun invoke(data: Pair<Boolean, LazyLayoutPagerInfo>) {
        val (shouldStop, info) = data
        // A true flag skips the snapshot and leaves syncState untouched.
        if (shouldStop) return

        val viewPortSize = info.viewportSize.height
        val visiblePages = mutableMapOf<Int, Boolean>()

        // A page counts as visible once 90% of it is shown; pages much taller
        // than the viewport are measured against the viewport instead.
        info.items.forEach { item ->
            val isFirst = item === info.items[0]
            // The first item may start above the viewport, so its negative offset is added back.
            val visiblePx = if (isFirst) {
                min(item.offset + item.size, viewPortSize)
            } else {
                min(item.size, viewPortSize - item.offset)
            }
            // Example with viewport 1000 and size 2000: 1000/2000 = 0.5, so the 90% rule is
            // applied against 1000px.
            val denominator = if (item.size > viewPortSize && viewPortSize.toFloat() / item.size < 0.9f) {
                viewPortSize.toFloat()
            } else {
                item.size.toFloat()
            }
            val ratio = visiblePx.toFloat() / denominator
            visiblePages[item.index] = ratio >= 0.9f
        }

        val visibleIndices = visiblePages.filterValues { it }.keys
        val channel = clientProvider().channel

        // Waits until the store's map holds every visible index, so getValue below cannot miss.
        val flowsMap = ChannelFactory.firstMatching(channel, KeysContainContinuation(visibleIndices))
        val itemStates = visibleIndices.associateWith { key ->
            val stateFlow = flowsMap.value.getValue(key)
            ChannelFactory.firstMatching(stateFlow, HasValueContinuation(2))
        }

        val newVisible = itemStates.values
            .mapNotNull { if (it.active) it.item else null }
        // Only posts newly active since the last call; repeated snapshots report nothing.
        val previous = newVisible.filterNot { it.postId in syncState.ids }

        syncState.ids = newVisible.map { it.postId }.toSet()
        if (previous.isNotEmpty()) onRemoved(previous)
    }
}
