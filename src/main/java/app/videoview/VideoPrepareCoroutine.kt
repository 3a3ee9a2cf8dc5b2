/*
 * Prepares a requested video stream, starts it and publishes the resulting player on the request.
 * It first checks that the request is still the owner's current one, creates a player, applies the
 * start options, then atomically moves the request's stage from pending to prepared. Each failure
 * after the player exists calls its a() before rethrowing, and a request whose stage has moved
 * elsewhere gets the same call but returns quietly. Playback-state collection is launched on the
 * owner's scope, so it outlives this call.
 */
package app.videoview

import android.os.SystemClock
import android.util.Log
import app.pririnex.log.CrashReporter
import app.ui.helpers.AppHelpers
import app.logging.describeSource
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction

internal class VideoPrepareCoroutine(
    private val source: PlaybackRequest,
    private val holder: PreparedVideo,
    private val recentId: Long?,
    private val startTime: Long,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke() {
        val options = source.options
        val stream = source.stream
        val unit = source.unit
        val animVk = source.owner
        val currentHolder = animVk.currentHolder
        val interactor = animVk.videoInteractor
        // All three checks reject a stale request: no holder, a holder now serving other sources,
        // or a stage flow that no longer points at this request.
        if (currentHolder == null)
            throw Exception("preparing fail - current source holder null")

        if (currentHolder.getState() != source.sources)
            throw Exception("preparing fail - wrong source ${currentHolder.getState()}")

        if (currentHolder.getState().stageFlow.value != source)
            throw Exception("preparing fail - wrong source stage ${currentHolder.getState().stageFlow.value}")

        // Creation errors are tracked and logged, then rethrown before any player object is held.
        val videoPlayer = try {
            animVk.createSource(unit, stream, holder)
        } catch (t: Exception) {
            AppHelpers.diagnostics.trackEvent(
                "VkVideo.PrepareFinished.CreateSourceError",
                details = t.stackTraceToString(),
            )
            Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: $source tryStart create source error $t")
            throw t
        }
        val id = unit.id
        try {
            source.applyStart(id, videoPlayer, options, recentId)
        } catch (ta: Exception) {
            videoPlayer.a()
            AppHelpers.diagnostics.trackEvent(
                "VkVideo.PrepareFinished.StartSourceError",
                source = id ?: "",
                details = ta.stackTraceToString(),
            )
            Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: $source tryStart start source error $ta")
            throw ta
        }
        try {
            // updateAndGet makes the move from pending to prepared atomic. A stage that is not
            // pending is left unchanged, and the player then gets a() before the method returns.
            val stage = source.stage.updateAndGet { if (it is PendingStage) PreparedStage else it }
            if (stage !is PreparedStage) {
                videoPlayer.a()
                return
            }
            // Diagnostics and the recently-watched update are best-effort: their errors are logged
            // and reported, but they do not stop the player from being published.
            try {
                AppHelpers.diagnostics.trackEvent(
                    "VkVideo.PrepareOk2",
                    SystemClock.elapsedRealtime() - startTime,
                    describeSource(stream, unit),
                    options.toString(),
                )
                val videoId = unit.id
                if (videoId != null) {
                    when (source.recentlyWatchedOnStartAction) {
                        VkVideoRecentlyWatchedOnStartAction.Nothing -> Unit
                        VkVideoRecentlyWatchedOnStartAction.Touch -> interactor.touchPost(videoId)
                        VkVideoRecentlyWatchedOnStartAction.Delete -> interactor.deleteLatest(videoId)
                    }
                }
            } catch (ta: Exception) {
                Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: $source ${ta.stackTraceToString()}")
                CrashReporter.report(ta, CrashReporter.defaultReporter)
            }

            source.activePlayer.value = videoPlayer
            val flow = videoPlayer.getPlaybackStateFlow()
            animVk.scope.launch { source.playbackFlowJob(flow) }
        } catch (e: Exception) {
            videoPlayer.a()
            throw e
        }
    }
}
