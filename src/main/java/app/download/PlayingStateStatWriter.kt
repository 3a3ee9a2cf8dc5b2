/*
 * Turns a player's active/inactive transitions into diagnostics events. It runs in one of two
 * modes chosen by kind: 1 for a post unit and 0 for a playback queue. Only the post-unit
 * constructor sets state and diag to a player state and a reporter. onStateChanged compares how
 * active the stored state and the new state are, then logs onStart through logStart or logs onStop
 * with an argument derived from the reason. It stores the new state afterwards. Both event paths
 * build their value through buildEventParam, so each event carries the index and, when isLocal is
 * set, a local marker.
 */
package app.download

import android.util.Log
import app.core.StringUtils
import app.videoview.WorkingState
import app.ui.helpers.AppHelpers
import app.videoview.AudioFocusLoss
import app.videoview.AudioFocusLossTransient
import app.videoview.PauseStateChange
import app.videoview.PlaybackEnded
import app.videoview.PlayerState2
import app.videoview.WorkTags
import app.videoview.ReleaseChangeReason
import app.videoview.StopChangeReason
import app.videoview.StopErrorChangeReason
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.PlayingStateStat
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

/**
 * kind picks the mode (0 queue, 1 post unit), source holds the PlaybackQueue or PostUnit, index is
 * the start index and isLocal is the restored flag that buildEventParam turns into the ",local"
 * suffix.
 */
class PlayingStateStatWriter private constructor(
    val kind: Int,
    val source: Any,
    val index: Int,
    val isLocal: Boolean
) {
    /**
     * Queue mode leaves state, diag and isStarted at their defaults, and nothing in this class
     * assigns them for a queue afterwards.
     */
    constructor(
        queue: PlaybackQueue,
        startIndex: Int,
        isRestored: Boolean
    ) : this(0, queue, startIndex, isRestored)

    /**
     * If the player is already active when this writer is created, a first onStart is logged at
     * once, so playback that began before this writer existed is still counted.
     */
    constructor(
        unit: PostUnit,
        startIndex: Int,
        isRestored: Boolean,
        initialState: PlayerState2
    ) : this(1, unit, startIndex, isRestored) {
        this.state = initialState

        isStarted = isActiveState(initialState)
        // Must be assigned before logStart below, because logStart casts diag to
        // DiagnosticsReporter.
        diag = AppHelpers.getDiagnosticsLogger()

        if (isStarted) {
            this.logStart(
                isFirstStart = true,
                reason = PlayingStateStat.ChangeReason.Start.START_OR_RESUME
            )
        }
    }


    /**
     * Only queue mode gets a detailed string, which reads state and diag as nullable Ints;
     * post-unit mode uses the default Object string.
     */
    override fun toString(): String {
        if (this.kind == 0) {
            val str = super.toString()
            val queue = this.source as PlaybackQueue
            val isStarted = this.isStarted
            val prevItemTransitionIndex = this.state as Int?
            val currentItemTransitionIndex = this.diag as Int?

            return str + "(queue=" + queue + ", startIndex=" +
                    this.index + ", isRestored=" + this.isLocal + ", isStarted=" + isStarted +
                    ", prevItemTransitionIndex=" + prevItemTransitionIndex +
                    ", currentItemTransitionIndex=" + currentItemTransitionIndex + ")"
        }

        return super.toString()
    }

    // Player state for a post unit, previous item transition index for a queue
    var state: Any? = null
    /**
     * Stays true once any active state has been seen; it decides between "start" and "resume" and
     * whether a stop may be logged.
     */
    var isStarted: Boolean = false
    // Diagnostics reporter for a post unit, current item transition index for a queue
    var diag: Any? = null

    /**
     * Nothing is logged unless activeness flips. For example, with isStarted true, a change from
     * an active WorkingState to an inactive state with a PauseStateChange of CAST_CLICK and index
     * 2 logs onStop with "pauseCastClick,2". The first change into an active state logs "start",
     * and later ones log "resume". The stored state is cast to PlayerState2, so this method relies
     * on post-unit mode.
     */
    fun onStateChanged(
        updState: PlayerState2,
        reason: WorkTags
    ) {
        if (isActiveState(updState) != isActiveState(this.state as PlayerState2)) {
            if (isActiveState(updState)) {
                this.logStart(!isStarted, reason)
            } else if (isStarted) {
                // Stop and Unknown reasons pass silently. A Start reason is reported as
                // unacceptable, but the onStop event is still written below.
                if (reason !is PlayingStateStat.ChangeReason.Stop
                    && reason != PlayingStateStat.ChangeReason.Unknown
                ) {
                    // A reason that is neither Stop, Unknown nor Start ends the call with an
                    // exception before any event is written.
                    if (reason !is PlayingStateStat.ChangeReason.Start) throw NoWhenBranchMatchedException()

                    val message = "PlayerCommonStatEventsWriter: logStop unacceptable reason $reason"

                    Log.e("[OkVideo]", message)

                    val eventName = "VkVideo.PlayingStateState.Stop.UnacceptableReason"
                    // A post unit with a null id is reported under an empty source.
                    val id = info.id ?: ""

                    (diag as DiagnosticsReporter).logEvent(eventName, source = id, value = reason.toString())
                }

                // Start reasons still get their own labels here, because the check above lets them
                // through to the stop event.
                val eventArg: String
                if (reason == PlayingStateStat.ChangeReason.Start.START_OR_RESUME) {
                    eventArg = "startOrResume"
                } else if (reason == PlayingStateStat.ChangeReason.Start.START_OR_RESUME_FOCUS_GAIN) {
                    eventArg = "startOrResumeFocusGain"
                } else if (reason is PauseStateChange) {
                    // Each listed PauseReason has its own label; any other value throws.
                    when (reason.reason) {
                        PauseReason.UNKNOWN -> {
                            eventArg = "pause"
                        }

                        PauseReason.CAST_START -> {
                            eventArg = "pauseCastStart"
                        }

                        PauseReason.CAST_CLICK -> {
                            eventArg = "pauseCastClick"
                        }

                        PauseReason.IN_APP_PIP_CONTROLS -> {
                            eventArg = "pauseInAppPipControls"
                        }

                        PauseReason.EXIT_FROM_FULLSCREEN -> {
                            eventArg = "pauseExitFromFullscreen"
                        }

                        PauseReason.START_ON_CAST_RUNNING -> {
                            eventArg = "pauseStartOnCastRunning"
                        }

                        PauseReason.OPEN_URL -> {
                            eventArg = "pauseOpenUrl"
                        }

                        PauseReason.AUDIO_BECOMING_NOISY -> {
                            eventArg = "pauseBecomingNoisy"
                        }

                        PauseReason.PIP_CLOSED -> {
                            eventArg = "pausePipClosed"
                        }

                        PauseReason.IN_APP_PIP_DISMISSED -> {
                            eventArg = "pauseInAppPipClosed"
                        }

                        PauseReason.UNOWNED_TIMEOUT -> {
                            eventArg = "pauseUnownedTimeout"
                        }

                        PauseReason.CONTROLLER_STOP -> {
                            eventArg = "pauseControllerStop"
                        }

                        PauseReason.PIP_ENTER_FAIL -> {
                            eventArg = "pausePipEnterFail"
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else if (reason == StopChangeReason.INSTANCE) {
                    eventArg = "stop"
                } else if (reason == StopErrorChangeReason.INSTANCE) {
                    eventArg = "stopError"
                } else if (reason == PlaybackEnded) {
                    eventArg = "end"
                } else if (reason == AudioFocusLoss.instance) {
                    eventArg = "focusLoss"
                } else if (reason == AudioFocusLossTransient.instance) {
                    eventArg = "focusLossTransient"
                } else if (reason == ReleaseChangeReason.INSTANCE) {
                    eventArg = "release"
                } else {
                    // Only Unknown reaches this point without throwing, and it is logged as "?".
                    if (reason != PlayingStateStat.ChangeReason.Unknown) throw NoWhenBranchMatchedException()
                    eventArg = "?"
                }

                val eventName = "VkVideo.Playing.onStop"
                val id = info.id ?: ""
                // For example, "end" with index 3 and isLocal false gives "end,3".
                val buildEventParam = buildEventParam(eventArg)

                (diag as DiagnosticsReporter).logEvent(eventName, source = id, value = buildEventParam)
            }
        }

        // Updated even when activeness did not flip, so the next comparison is made against the
        // latest state.
        this.state = updState

        // The flag is only ever set, never cleared, so one active state is enough for all later
        // starts to count as resumes.
        isStarted = isStarted || isActiveState(updState)
    }

    /**
     * Appends the index after a comma, and adds the ",local" suffix through StringUtils.withSuffix
     * when isLocal is true.
     */
    fun buildEventParam(str: String): String {
        var arg = str + "," + index
        if (isLocal) {
            arg = StringUtils.withSuffix(arg, ",local")
        }
        return arg
    }

    /**
     * A focus-gain reason gives "startFocusGain" or "resumeFocusGain". A Stop reason is reported
     * as unacceptable but still produces "start" or "resume". Any reason that is not Start,
     * Unknown or Stop throws before an event is written.
     */
    fun logStart(
        isFirstStart: Boolean,
        reason: WorkTags
    ) {
        val eventArg: String
        if (reason == PlayingStateStat.ChangeReason.Start.START_OR_RESUME_FOCUS_GAIN) {
            eventArg = if (isFirstStart) "startFocusGain" else "resumeFocusGain"
        } else {
            if (reason !is PlayingStateStat.ChangeReason.Start
                && reason != PlayingStateStat.ChangeReason.Unknown
            ) {
                if (reason !is PlayingStateStat.ChangeReason.Stop) throw NoWhenBranchMatchedException()

                val message = "PlayerCommonStatEventsWriter: logStart unacceptable" +
                        " reason $reason, isFirstStart=$isFirstStart"

                Log.e("[OkVideo]", message)

                val eventName = "VkVideo.PlayingStateState.Start.UnacceptableReason"
                val id = info.id ?: ""
                val eventArg2 = "$reason,isFirstStart=$isFirstStart"

                (diag as DiagnosticsReporter).logEvent(eventName, source = id, value = eventArg2)
            }
            eventArg = if (isFirstStart) "start" else "resume"
        }
        val eventName = "VkVideo.Playing.onStart"
        val id = info.id ?: ""
        val buildEventParam = buildEventParam(eventArg)

        (diag as DiagnosticsReporter).logEvent(eventName, source = id, value = buildEventParam)
    }

    /**
     * Casts source on every access, so it only works in post-unit mode.
     */
    private val info: PostUnit
        get() = source as PostUnit

    /** A player counts as active while it is working with playback on (buffering or not). */
    private fun isActiveState(state: PlayerState2): Boolean = state is WorkingState && state.isActive
}
