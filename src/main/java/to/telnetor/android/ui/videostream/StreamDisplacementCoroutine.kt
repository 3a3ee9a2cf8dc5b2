/*
 * Reloads the stream under the view model's stream mutex and decides whether to start playback. It
 * shows a loading state and fetches the stream. For a found stream that has not ended, it
 * publishes the built stream state and notifies the view model. Playback then starts unless
 * restarts are skipped or the player is already playing this stream's vid. The mutex is held
 * across the fetch and the start, and it is released in finally even when the work throws.
 */
package to.telnetor.android.ui.videostream

import java.util.concurrent.CancellationException

import player.ActivePlayback
import playback.isPlaying
import to.telnetor.android.data.db.entities.VideoStreamEntity

class StreamDisplacementCoroutine(
    private val model: VideoStreamViewModel
) {
    private val mutex = model.streamMutex

    suspend fun run() {
        mutex.lock()
        try {
            model.streamState.value = StreamLoading
            // This stays true on a failed fetch, an absent stream or an ended stream, so each of
            // those cases still calls startStream.
            var shouldStart = true
            model.fetchStream().onSuccess { lookup ->
                when (lookup) {
                    StreamAbsent -> {
                        shouldStart = true
                    }
                    is StreamFound -> {
                        val streamData = lookup.data
                        val stream = streamData.entity
                        if (!stream.flags.contains(VideoStreamEntity.StreamFlag.ENDED)) {
                            if (model.skipStreamRestart) {
                                shouldStart = false
                            } else {
                                val session = model.player.queue.current.value
                                // the player already runs this stream
                                if (session != null && session.stream.vid == stream.vid) {
                                    val playerState = session.playback.value as? ActivePlayback
                                    if (playerState != null && isPlaying(playerState)) {
                                        shouldStart = false
                                    }
                                }
                            }
                            model.streamState.value = model.buildStreamState(streamData)
                            model.onStreamLoaded(stream)
                        }
                    }
                    // This exception escapes onSuccess, which skips startStream, and the finally
                    // block still unlocks the mutex.
                    StreamDisplaced -> throw CancellationException("DisplacedByNewStream")
                }
            }
            if (shouldStart) {
                model.startStream()
            }
        } finally {
            mutex.unlock()
        }
    }
}
