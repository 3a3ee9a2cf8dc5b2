/*
 * Turns raw sensor angles into orientation states in the shared holder. A recognized angle sets
 * Tracking with that orientation. An unknown or in-between angle changes only a stopped tracker.
 * Callbacks arrive only while the listener is enabled by its owner.
 */
package to.telnetor.android.ui.videostream

import android.content.Context
import android.view.OrientationEventListener
import kotlinx.coroutines.flow.update
import app.common.state.OrientationCompanion
import app.common.state.ScreenOrientation
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder.SensorOrientationState

class SensorOrientationListener(
    private val stateHolder: VideoStreamOrientationStateHolder,
    context: Context
) : OrientationEventListener(context) {
    override fun onOrientationChanged(degrees: Int) {
        // The checks run in order: the unknown marker first, then 0, 270, 180 and 90. An angle
        // near two targets takes the first match, and isNear decides what counts as near.
        val orientation = when {
            degrees == OrientationEventListener.ORIENTATION_UNKNOWN -> ScreenOrientation.UNKNOWN
            OrientationCompanion.isNear(ScreenOrientation.Companion, degrees, 0) -> ScreenOrientation.DEFAULT_PORTRAIT
            OrientationCompanion.isNear(ScreenOrientation.Companion, degrees, 270) -> ScreenOrientation.LEFT_LANDSCAPE
            OrientationCompanion.isNear(ScreenOrientation.Companion, degrees, 180) -> ScreenOrientation.UPSIDE_DOWN_PORTRAIT
            OrientationCompanion.isNear(ScreenOrientation.Companion, degrees, 90) -> ScreenOrientation.RIGHT_LANDSCAPE
            else -> null
        }
        // Assigning value directly replaces any current state, including TrackingStopped and
        // Pending.
        if (orientation != null) {
            stateHolder.sensorOrientationState.value =
                SensorOrientationState.Tracking(orientation)
        } else {
            // An angle between the known positions keeps the current state; only a stopped tracker goes back to pending
            stateHolder.sensorOrientationState.update { currentState ->
                when (currentState) {
                    SensorOrientationState.Pending,
                    is SensorOrientationState.Tracking -> currentState

                    SensorOrientationState.TrackingStopped -> SensorOrientationState.Pending
                }
            }
        }
    }
}
