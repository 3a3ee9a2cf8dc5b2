/*
 * Collects the holder's source state for as long as the calling coroutine runs, handing each value
 * to VideoStreamCollector2.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.CoroutineScope

internal class CollectStateCoroutine2(
    private val holder: StreamAboutHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.source.state.collect(VideoStreamCollector2(1, holder))
    }
}
