/*
 * Moves the holder's requested orientation toward a sensor-driven state based on a sensor reading.
 * Each reading is logged together with the holder's state. Only a Tracking reading is then matched
 * against four pairs of physical orientation and current request. Three pairs are applied after
 * 500 ms, and only if the requested value still has the recorded orientation, so a change made in
 * the meantime wins. The fourth pair switches to SENSOR at once.
 */
package to.telnetor.android.ui.videostream

import android.content.pm.ActivityInfo
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.delay
import app.common.state.ScreenOrientation
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder.RequestedOrientation
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder.SensorOrientationState

internal suspend fun VideoStreamOrientationStateHolder.sensorOrientationJob(sensorState: SensorOrientationState) {
    // Holds the orientation Int expected after the delay, paired with the state to switch to.
    var action: Pair<Int, RequestedOrientation>? = null
    AppHelpers.getDiagnosticsLogger().logEvent(
        "VidStream.UI.SensorOrientationState",
        value = "$sensorState,${describeState()}"
    )
    if (sensorState is SensorOrientationState.Tracking) {
        if ((sensorState.orientation == ScreenOrientation.LEFT_LANDSCAPE || sensorState.orientation == ScreenOrientation.RIGHT_LANDSCAPE)
            && requestedOrientation.value == RequestedOrientation.LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE
        ) {
            action = RequestedOrientation.LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE.orientation to RequestedOrientation.SENSOR
        } else if ((sensorState.orientation == ScreenOrientation.LEFT_LANDSCAPE || sensorState.orientation == ScreenOrientation.RIGHT_LANDSCAPE)
            && (requestedOrientation.value.orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)
        ) {
            action = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE to RequestedOrientation.SENSOR_UNLOCK_LANDSCAPE
        } else if ((sensorState.orientation == ScreenOrientation.UPSIDE_DOWN_PORTRAIT || sensorState.orientation == ScreenOrientation.DEFAULT_PORTRAIT)
            && requestedOrientation.value == RequestedOrientation.SENSOR_UNLOCK_LANDSCAPE
        ) {
            // A portrait reading while in SENSOR_UNLOCK_LANDSCAPE goes to SENSOR with no delay.
            requestedOrientation.value = RequestedOrientation.SENSOR
        } else if ((sensorState.orientation == ScreenOrientation.UPSIDE_DOWN_PORTRAIT || sensorState.orientation == ScreenOrientation.DEFAULT_PORTRAIT)
            && (requestedOrientation.value.orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
        ) {
            action = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT to RequestedOrientation.SENSOR
        }
    }
    if (action != null) {
        delay(500L)
        // Compares only the orientation Int, so any state that carries the same Int also passes.
        if (requestedOrientation.value.orientation == action.first) {
            requestedOrientation.value = action.second
        }
    }
}
