/*
 * While tracking is true, turns on a sensor orientation listener and keeps it on until the
 * coroutine is cancelled. It then turns the listener off and marks tracking stopped.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.awaitCancellation
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder.SensorOrientationState

class SensorOrientationTrackingJob(
    private val stateHolder: VideoStreamOrientationStateHolder
) {
    suspend fun run(tracking: Boolean) {
        if (!tracking) return
        val orientationListener = SensorOrientationListener(
            stateHolder,
            stateHolder.context
        )
        // On devices that cannot detect orientation this returns early, leaving the listener off
        // and the state untouched.
        if (!orientationListener.canDetectOrientation()) return
        orientationListener.enable()
        try {
            awaitCancellation()
        } finally {
            orientationListener.disable()
            stateHolder.sensorOrientationState.value = SensorOrientationState.TrackingStopped
        }
    }
}
