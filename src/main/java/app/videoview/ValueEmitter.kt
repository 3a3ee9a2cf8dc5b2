/*
 * Emits the fixed count into the feed's inputState, suspending until emit returns.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope

class ValueEmitter(
    private val feed: FeedHandler,
    private val count: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        feed.inputState.emit(count)
    }
}
