/*
 * Maps a PlayerState to a single render-target call: either showContent with content fetched from
 * the source on the main dispatcher, or reportError with a fixed message. Among PlayingState
 * values, only RunningState shows content. A playing PlayerState2 shows content with true, and
 * WorkingState, PlaybackEnded and StoppedState show it with false. PendingState is reported as an
 * error.
 */
package app.videoview

import app.tasks2.RenderTarget
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext
import playback.isPlaying

class PreparingStateCollector(
    private val renderTarget: RenderTarget,
    private val source: Source
) {

    /**
     * Returns without any render-target call when no branch matches, for example a PlayerState2
     * that is not playing and is none of the listed states.
     */
    suspend operator fun invoke(value: PlayerState) {
        when (value) {
            is PlayingState -> {
                when (value) {
                    is RunningState -> {
                        // getContent runs on AppSchedulers.mainDispatcher; execution then resumes
                        // in the caller's context for the render-target calls.
                        val mediaInfo = withContext(AppSchedulers.mainDispatcher) {
                            source.getContent()
                        }
                        if (mediaInfo != null) {
                            // The flag is the inverse of isPaused: a RunningState with isPaused
                            // false passes true.
                            renderTarget.showContent(mediaInfo, !value.isPaused)
                        } else {
                            renderTarget.reportError("content null")
                        }
                    }
                    PreparingSuccess, PreparingFailed -> {
                        renderTarget.reportError("preparing state not success")
                    }
                }
            }
            is PlayerState2 -> {
                when {
                    // Checked first, so a playing value passes true even if it would also match
                    // the next branch.
                    value.isPlaying() -> {
                        val mediaInfo = withContext(AppSchedulers.mainDispatcher) {
                            source.getContent()
                        }
                        if (mediaInfo != null) {
                            renderTarget.showContent(mediaInfo, true)
                        } else {
                            renderTarget.reportError("content null")
                        }
                    }
                    value is WorkingState ||
                        value == PlaybackEnded ||
                        value is StoppedState -> {
                        val mediaInfo = withContext(AppSchedulers.mainDispatcher) {
                            source.getContent()
                        }
                        // Here a null content is reported as "inappropriate state" rather than
                        // "content null".
                        if (mediaInfo == null) {
                            renderTarget.reportError("inappropriate state")
                        } else {
                            renderTarget.showContent(mediaInfo, false)
                        }
                    }
                    value == PendingState -> {
                        renderTarget.reportError("inappropriate state")
                    }
                }
            }
        }
    }
}
