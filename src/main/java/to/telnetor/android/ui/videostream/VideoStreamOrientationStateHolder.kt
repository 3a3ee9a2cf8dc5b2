package to.telnetor.android.ui.videostream

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.common.state.ScreenOrientation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VideoStreamOrientationStateHolder(appContext: Context, coroutineScope: CoroutineScope) {
    /**
     * [orientation] is the ActivityInfo value the activity is given (VideoStreamOrientationProvider
     * kind 1): the sensor for the sensor-driven states, a user portrait / landscape lock for the
     * others (the values SensorOrientationJob compares with). LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE
     * is set on leaving fullscreen, SENSOR_UNLOCK_LANDSCAPE once the device really turns to landscape
     * under a landscape lock, and the SENSOR_OFF states hold the current side while auto-rotate is
     * off (VideoStreamCollector2 mode 0).
     */
    enum class RequestedOrientation(val orientation: Int) {
        SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR),
        LOCK_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT),
        LOCK_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE),
        LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT),
        SENSOR_UNLOCK_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_SENSOR),
        SENSOR_OFF_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT),
        SENSOR_OFF_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)
    }

    sealed class SensorOrientationState {
        object Pending : SensorOrientationState()
        /** The sensor reports the device in this orientation (SensorOrientationListener). */
        data class Tracking(val orientation: ScreenOrientation) : SensorOrientationState()
        object TrackingStopped : SensorOrientationState()
    }

    internal val context = appContext

    // Keeps the auto-rotate setting observed until the calling coroutine is cancelled.
    internal suspend fun observeAccelerometerSetting() {
        val contentResolver = context.contentResolver
        // Observer callbacks are delivered on the main looper.
        val observer = AutoRotateObserver(this, contentResolver, Handler(Looper.getMainLooper()))
        contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            false,
            observer
        )
        // Unregistering in finally removes the observer on cancellation, which is the only way
        // this function returns.
        try {
            awaitCancellation()
        } finally {
            contentResolver.unregisterContentObserver(observer)
        }
    }

    internal val rotationAllowed: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The setting is read once here; if it is missing, the default 0 makes this false.
     */
    internal val autoRotateState = MutableStateFlow(
        Settings.System.getInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0
        ) == 1
    )
    /**
     * Auto-rotate on starts as SENSOR; off starts locked to portrait.
     */
    internal val requestedOrientation =
        mutableStateOf(
            if (autoRotateState.value) RequestedOrientation.SENSOR else RequestedOrientation.LOCK_PORTRAIT
        )
    /**
     * Tracking is pending only when auto-rotate was on at construction.
     */
    internal val sensorOrientationState =
        MutableStateFlow(
            if (autoRotateState.value) SensorOrientationState.Pending else SensorOrientationState.TrackingStopped
        )
    /**
     * Stays null until an actual orientation is written.
     */
    internal val actualOrientation = mutableStateOf<Int?>(null)

    val orientation: Int? get() = actualOrientation.value

    val isRotationAllowed: Boolean get() = rotationAllowed.value

    fun lockLandscape() {
        requestedOrientation.value = RequestedOrientation.LOCK_LANDSCAPE
    }

    fun describeState(): String {
        return "requested=${requestedOrientation.value}," +
            "actual=$orientation," +
            "sensor=${sensorOrientationState.value}," +
            "rotation=${autoRotateState.value}"
    }

    /**
     * This init block comes after every property initializer, so the launched coroutines never see
     * uninitialized fields.
     */
    init {
        val coroutineScope = coroutineScope
        coroutineScope.launch { observeAccelerometerSetting() }

        // Every requested orientation is reported (the orientation provider's kind 0 read into
        // the orientation logger).
        coroutineScope.launch {
            snapshotFlow(VideoStreamOrientationProvider(this@VideoStreamOrientationStateHolder, 0))
                .collect(VideoStreamOrientationLogger.INSTANCE)
        }
        coroutineScope.launch(block = StreamRefreshCoroutine(this))
        coroutineScope.launch(block = StreamStateCollector2(this))
        coroutineScope.launch(block = SecondaryStreamCollector(this))

    }
}
