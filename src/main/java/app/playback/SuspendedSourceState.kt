package app.playback

import app.videoview.Source
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import to.telnetor.android.ui.videoview.PauseReason

/**
 * A video source kept playing while no view shows it: its job, the job that keeps it going (none
 * when it is not kept), why it is paused (null while playing) and when it was suspended.
 */
class SuspendedSourceState(
    val videoSource: Source,
    val job: Job,
    val parentJob: Job?,
    val videoState: StateFlow<PauseReason?>,
    val suspendedAt: Long,
) {
    override fun toString(): String =
        "SuspendedSourceState(videoSource=$videoSource, job=$job, parentJob=$parentJob, " +
            "videoState=${videoState.value}, suspendedAt=$suspendedAt)"
}
