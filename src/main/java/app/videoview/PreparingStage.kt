/*
 * Acts as the player controller while a video's start source loads. It records pause requests,
 * runs the owner's loader once start is called, and starts the player it receives at a computed
 * position with any pending pause reason. Load completion and every inner-stage change are
 * reported to the owner. Release cancels the load, releases a player that was already created and
 * stops the stage collector.
 */
package app.videoview

import app.blog.model.PositionSaveMode
import concurrency.AppSchedulers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction

internal class PreparingStage(
    private val owner: PipManager,
    override val unit: PostUnit,
    override val videoContext: VideoContext,
    val start: PlaybackLinkMarker,
    val recentlyWatchedOnStartAction: VkVideoRecentlyWatchedOnStartAction
) : VideoPlayerController {
    /**
     * Holds the latest pause request, or null after onPause. It is read when the player starts, so
     * a pause requested during loading still applies.
     */
    private val pauseReasonState = MutableStateFlow<PauseReason?>(null)
    val pauseReasonFlow = pauseReasonState.asStateFlow()
    /**
     * Starts as this stage itself. Source and the owner observe it to learn which controller is
     * current.
     */
    private val innerStageState = MutableStateFlow<VideoPlayerController>(this)
    /**
     * The argument is evaluated once at construction, while the pause reason is still null.
     */
    private val runningState = MutableStateFlow(RunningState(pauseReasonState.value != null))

    private val sources = Source(
        videoContext, unit,
        runningState.asStateFlow(),
        innerStageState.asStateFlow()
    )
    private val stageState = MutableStateFlow<Stage>(StageIdle)
    val stageStateFlow = stageState.asStateFlow()

    /**
     * Lazy, so loading begins only in start(). applyStart is handed to the loader as the callback
     * that starts the player.
     */
    private val loadJob = owner.scope.async(AppSchedulers.defaultDispatcher, CoroutineStart.LAZY) {
        owner.loadStartSource(sources, start, this@PreparingStage::applyStart)
    }

    /**
     * When set before the player arrives, this overrides the position computed in applyStart.
     */
    var savedPosition: Long? = null

    private val innerStageJob: Job

    init {
        // Fires on success, failure or cancellation alike, so the owner also gets a cause when
        // release cancels the load.
        loadJob.invokeOnCompletion { cause ->
            owner.onStartSourceLoaded(this, cause)
        }

        // A StateFlow collect never ends on its own, so release must cancel this job.
        innerStageJob = owner.scope.launch {
            innerStageState.collect { stage ->
                owner.onInnerStageChanged(this@PreparingStage, stage)
            }
        }
    }

    override fun release() {
        // An idle stage becomes SliderValue; the other states are kept as they are.
        stageState.update { current ->
            when (current) {
                is ScreenEvent -> current
                SliderValue -> SliderValue
                StageIdle -> SliderValue
            }
        }

        // Cancelling a lazy job that never started still completes it as cancelled, which triggers
        // onStartSourceLoaded.
        loadJob.cancel(CancellationException("preparing start source stage released"))
        (innerStageState.value as? VideoPlayer)?.release()
        innerStageJob.cancel()
    }

    override fun isPlaying() = false

    override fun pause(reason: PauseReason) {
        pauseReasonState.value = reason
    }

    override fun onPause() {
        pauseReasonState.value = null
    }

    fun start() {
        // Job.start returns true only on the call that actually starts the job, so repeated start
        // calls do not launch another recently-watched load.
        if (loadJob.start()) {
            // The owner keeps one pending recently-watched load. The previous one is detached and
            // cancelled, then passed to the new load.
            val oldJob = owner.pendingJob
            owner.pendingJob = null
            oldJob?.cancel(null)

            val id = unit.id
            // Units without an id skip the recently-watched lookup.
            if (id != null) {
                owner.pendingJob = owner.scope.launch(AppSchedulers.ioDispatcher) {
                    owner.loadRecentlyWatched(oldJob, id, this@PreparingStage)
                }
            }
        }
    }

    override fun toString(): String {
        val postId = getObjectId(videoContext, unit)
        val state = stageState.value.toString()

        return "Preparing(id=$postId, start=$start, job=$loadJob, state=$state)"
    }

    private fun applyStart(
        postId: String?, player: VideoPlayer, linkData: PlaybackLinkMarker, secs: Long?,
    ) {
        val videoInteractor = owner.videoInteractor

        // With secs 30000 and a PlaybackLink whose startPositionMs is 90000, both positions are
        // saved with SAVE_LAST and the start is 90000. With NoLink and secs null, the local
        // position is reset to 0 and the start is 0.
        var resultingPosition = secs ?: 0L
        if (postId != null) {
            when (linkData) {
                is PlaybackLink -> {
                    val startPosition = secs ?: 0L

                    val endPosition = linkData.startPositionMs
                    videoInteractor.updatePositions(
                        postId,
                        listOf(startPosition, endPosition),
                        PositionSaveMode.SAVE_LAST
                    )
                    resultingPosition = endPosition
                }

                NoLink, NoSource -> {
                    if (secs == null || secs == 0L) {
                        videoInteractor.setLocalPosition(postId, 0)
                    }
                }
            }
        }

        // A saved position takes precedence over both the link position and the loaded seconds.
        resultingPosition = savedPosition ?: resultingPosition

        val pauseReason = pauseReasonState.value
        when (player) {
            is ExoPlayerWrapper -> player.start(
                resultingPosition,
                pauseReason
            )

            is VkPlayerSource -> player.playerWrapper.start(
                resultingPosition,
                pauseReason
            )
        }
    }
}
