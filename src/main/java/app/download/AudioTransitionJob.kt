/*
 * Switches playback to a new item: loads its blog and audio-file record, plus a reloaded blog and
 * saved position when a previous job exists, all on the background dispatcher as children of the
 * trigger or previous job. The saved position is applied only if this transition still owns the
 * current item, and any other failure is logged and reported.
 */
package app.download

import android.os.SystemClock
import android.util.Log
import app.common.state.ViewState
import dispatchers.AppDispatchers
import app.logging.ErrorReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import to.telnetor.android.data.db.entities.AudioFileEntity

/**
 * Loads the blog state, the audio file and (when a previous job is given) the saved
 * position in parallel, then restores the position if the item is still the current one.
 */
internal class AudioTransitionJob(
    private val service: AudioPlayer,
    private val transitionHandler: PlaybackItem,
    private val trigger: CompletableJob,
    private val previousJob: CompletableJob?,
    private val serverId: String
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            service.setCurrentItem(transitionHandler)

            val blogJob = scope.async(trigger + AppDispatchers.background) {
                LoadBlogJob(service, serverId).run()
            }
            val audioFileJob = scope.async(trigger + AppDispatchers.background) {
                // ResolveUrlJob joins the blog load before reading the audio-file row, so these
                // two steps run one after the other.
                ResolveUrlJob(blogJob, service, serverId).run()
            }
            val positionJob: Deferred<Any?> = if (previousJob != null) {
                scope.async(previousJob + AppDispatchers.background) {
                    FetchBlogPairJob(service, serverId).run()
                }
            } else {
                // Without a previous job there is no saved position to fetch, so the
                // already-completed null keeps awaitAll uniform and hands null to restorePosition.
                CompletableDeferred(null)
            }

            val startTime = SystemClock.elapsedRealtime()
            awaitAll(blogJob, audioFileJob, positionJob)

            val blog = blogJob.await() as ViewState?
            val audioFile = audioFileJob.await() as AudioFileEntity?
            val position = positionJob.await() as Pair<*, *>?
            SystemClock.elapsedRealtime()

            previousJob?.complete()
            trigger.complete()

            // Only apply the position if this transition is still the active one.
            val currentItem = service.currentItem
            if (currentItem != null && serverId == currentItem.audio.media.serverId &&
                currentItem.transitionJob == trigger
            ) {
                currentItem.restorePosition(audioFile, position?.second as Long?)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates instead of being reported as a failure.
            throw e
        } catch (e: Exception) {
            Log.e("TelnetorAudioPlayer", "transition job fail $serverId $e")
            ErrorReporter.report(e, ErrorReporter.defaultLevel)
        } finally {
            // Cancelling a job that complete() already finished has no effect, so this mainly
            // stops the loads when the run threw or was cancelled.
            previousJob?.cancel()
            trigger.cancel()
        }
    }
}
