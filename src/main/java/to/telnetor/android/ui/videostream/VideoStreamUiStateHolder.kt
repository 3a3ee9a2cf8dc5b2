/*
 * Declares private orientation types for the video stream screen: an enum that pairs each
 * requested mode with an Android screen-orientation constant, and a sealed state for sensor
 * tracking.
 */
package to.telnetor.android.ui.videostream

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
import androidx.annotation.Keep

import orientation.Orientation

internal class VideoStreamUiStateHolder {

    /**
     * Several entries share one constant, e.g. LOCK_PORTRAIT and SENSOR_OFF_PORTRAIT both give
     * SCREEN_ORIENTATION_USER_PORTRAIT, so the entry cannot be recovered from the constant alone.
     */
    @Keep
    private enum class RequestedOrientation(val orientation: Int) {
        LOCK_PORTRAIT(SCREEN_ORIENTATION_USER_PORTRAIT),
        LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE(SCREEN_ORIENTATION_USER_PORTRAIT),
        LOCK_LANDSCAPE(SCREEN_ORIENTATION_USER_LANDSCAPE),
        SENSOR(SCREEN_ORIENTATION_FULL_SENSOR),
        SENSOR_UNLOCK_LANDSCAPE(SCREEN_ORIENTATION_FULL_SENSOR),
        SENSOR_OFF_PORTRAIT(SCREEN_ORIENTATION_USER_PORTRAIT),
        SENSOR_OFF_LANDSCAPE(SCREEN_ORIENTATION_USER_LANDSCAPE)
    }

    /**
     * Only Tracking carries an Orientation; TrackingStopped and Pending carry none, and the sealed
     * type lets a when over it be exhaustive.
     */
    @Keep
    private sealed interface SensorOrientationState {

        @Keep
        internal data class Tracking(
            val orientation: Orientation,
        ) : SensorOrientationState

        @Keep
        internal data object TrackingStopped : SensorOrientationState

        @Keep
        internal data object Pending : SensorOrientationState
    }
}
