package pip

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** True when the device offers picture-in-picture (Android 8.0+ with the system feature). */
fun Context.isPipSupported(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

/** Whether the activity is in picture-in-picture mode; MainActivity writes it. */
val pipModeState = MutableStateFlow(false)

/** One event each time the user leaves the activity (onUserLeaveHint). */
val userLeaveHints = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
