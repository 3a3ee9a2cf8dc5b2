/*
 * After a 20 ms delay, either clears the state or starts an ApplyViewportJob on the supplier's
 * result.
 */
package app.videoview

import ac.E_2
import app.channel.A0_2
import m0.b

/** 页面滚动续接：延迟 20ms 后按偏移清除状态，或收集视口更新。 */
class PageScrollContinuation(
    private val bounds: InAppPipOffsetData,
    private val source: FeedHandler,
    private val state: StateHolder
) : suspend (Int) -> Unit {
    override suspend fun invoke(index: Int) {
        E_2.k(20L)
        // Compares the upper 32 bits of each packed size. For example, viewport 1000 and video 400
        // give the range -600..0, so index -100 clears the state.
        if (index <= 0 && index >= -((bounds.viewportSizePx shr 32).toInt() - (bounds.videoViewSizePx shr 32).toInt())) {
            state.state.value = null
            return
        }

        // With the sizes above and index 50, this is 650.
        val videoViewBoundsPx = (bounds.viewportSizePx shr 32).toInt() - (bounds.videoViewSizePx shr 32).toInt() + index
        val videoViewData = b.B(LazyValueSupplier(source, 4))
        A0_2.j(videoViewData, ApplyViewportJob(bounds, state, index, videoViewBoundsPx, null))
    }
}
