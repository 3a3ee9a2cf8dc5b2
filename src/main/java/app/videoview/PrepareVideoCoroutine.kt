/*
 * Prepares the stage's video source, optionally fetching a start position at the same time, then
 * applies the prepared video on the main dispatcher. Failures other than cancellation are logged,
 * reported and tracked with the elapsed time, and they turn a state that is still Preparing into
 * ErrorState. Cancellation turns it into Cancelled and is rethrown. The conditional updates leave
 * alone any state that another writer set after Preparing.
 */
package app.videoview

import android.os.SystemClock
import android.util.Log
import app.pririnex.log.CrashReporter
import app.di.diagnostics
import dispatchers.AppDispatchers
import app.media.sourceDescription
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class PrepareVideoCoroutine(
    private val stage: PreparingStage,
    private val repository: VkGlobalState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = stage.state
        val unit = stage.unit
        val start = SystemClock.elapsedRealtime()
        try {
            // The position lookup runs alongside prepareSource only when the unit has an id;
            // without one, the position stays null.
            val inputJob = unit.id?.let { scope.async(block = PipManagerInput(repository, it)) }
            val result = repository.prepareSource(unit)
            if (result.isFailure) {
                // The lookup is cancelled first so it does not outlive a failed preparation.
                inputJob?.cancel(CancellationException("video player start input fail"))
                throw result.exceptionOrNull()!!
            }
            val preparedVideo = result.getOrThrow()
            val position: Long? = if (inputJob == null) {
                null
            } else {
                try {
                    // A failed lookup is logged and reported but is not fatal, and the video is
                    // applied with a null position.
                    inputJob.await()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it still propagates instead of being swallowed
                    // by the generic handler below.
                    throw e
                } catch (e: Exception) {
                    Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: $stage position error $e")
                    CrashReporter.report(e)
                    null
                }
            }
            withContext(AppDispatchers.main, ApplyPreparedVideoCoroutine(stage, preparedVideo, position, start))
        } catch (e: CancellationException) {
            state.update { if (it is Preparing) Cancelled else it }
            throw e
        } catch (e: Exception) {
            val tracker = diagnostics()
            val key = stage.sessionKey.toString()
            val source = sourceDescription(stage.source, unit)
            // The reported duration is milliseconds from start to failure; for example, a start of
            // 1000 and a failure at 1450 give 450.
            tracker.trackEvent("VkVideo.PrepareFail2", SystemClock.elapsedRealtime() - start, source, key)
            CrashReporter.report(e)
            Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: $stage ${e.stackTraceToString()}")
            state.update { if (it is Preparing) ErrorState(e) else it }
        }
    }
}
