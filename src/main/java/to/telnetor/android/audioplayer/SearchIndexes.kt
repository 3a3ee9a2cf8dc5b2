package to.telnetor.android.audioplayer

import kotlin.jvm.internal.Ref
import app.video.QueueItem

// Yields the other queue indexes, starting next to the current one in the search direction.
private suspend fun SequenceScope<Int>.searchIndexes(
    currentIndex: Int, items: List<QueueItem>, searchToNextDirection: Ref.BooleanRef
) {
    // Neither range holds currentIndex, so it is never yielded.
    val higherIndexes = currentIndex + 1 until items.size
    val allowedIndexes = 0 until currentIndex

    // Searching backward with current 2 of 5 yields 1, 0, 4, 3.
    if (!searchToNextDirection.element) {
        yieldAll(allowedIndexes.reversed())
        yieldAll(higherIndexes.reversed())
    } else {
        yieldAll(higherIndexes)
        yieldAll(allowedIndexes)
    }
}
