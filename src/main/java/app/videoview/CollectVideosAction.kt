/*
 * Collects the PiP enabled flow with collectLatest, so each new value cancels any handler still
 * running for the previous one.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import app.channel.MutableChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectVideosAction(
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val third: MutableState<*>,
    private val controller: StateHolder,
    private val source: PlayerInputController,
    private val flow: MutableChannel<Any?>,
) {
  /**
   * The receiving scope is passed as both scope arguments, next to the three states, the
   * controller, the source and the channel.
   */
  suspend fun CoroutineScope.run() {
    PipSupport.pipEnabledFlow.collectLatest(
        FlowCollectCoroutine2(first, second, third, controller, source, this, this, flow),
    )
  }
}
