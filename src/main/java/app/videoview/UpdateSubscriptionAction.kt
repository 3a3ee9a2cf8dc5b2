/*
 * The shared ref remembers whether the last value was true. A true value launches a heartbeat loop
 * keyed by the blog id. A false value launches a stream state subscriber only when the previous
 * value was true.
 */
package app.videoview

import kotlin.jvm.internal.Ref
import to.telnetor.android.domain.interactors.StreamStateSubscriber
import to.telnetor.android.domain.interactors.VideoStreamHeartbeatLoop

internal class UpdateSubscriptionAction(
    private val owner: PipManager,
    private val result: Ref.BooleanRef,
    private val vid: String,
    private val blogServerId: String,
) {
  suspend fun run(value: Boolean?) {
    val loop = owner.unboundedScope2
    val streamState = blogServerId
    var newValue = false
    if (value == true) {
      loop.jobLauncher.launchFor(streamState, VideoStreamHeartbeatLoop(loop, vid, streamState))
      newValue = true
    } else if (value == false) {
      if (result.element) {
        loop.jobLauncher.launchFor(streamState, StreamStateSubscriber(0, streamState, null, loop))
      }
    }
    // A null value also resets the flag, so a false that follows it launches nothing.
    result.element = newValue
  }
}
