/*
 * Holds process-wide picture-in-picture state as a read-only StateFlow over a mutable one, and
 * decides whether this device may use picture-in-picture.
 */
package app.videoview

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object PipSupport {
    /**
     * Writers set this, while readers observe pipEnabledFlow, which cannot be written through.
     */
    val pipEnabledState = MutableStateFlow(false)

    val pipEnabledFlow: StateFlow<Boolean> = pipEnabledState.asStateFlow()

    /**
     * Returns true only when the device reports the picture-in-picture feature and is not blocked;
     * devices from other manufacturers are never blocked.
     */
    fun isPipAllowed(context: ContextWrapper): Boolean {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            // Samsung devices with a spoken-feedback accessibility service enabled get no picture-in-picture
            val blocked = if (!"samsung".equals(Build.MANUFACTURER, ignoreCase = true)) {
                false
            } else {
                val mgr = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                        as AccessibilityManager
                // The !! makes a null service list throw instead of counting as empty.
                mgr.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_SPOKEN
                )!!.isNotEmpty()
            }
            if (!blocked) {
                return true
            }
        }
        return false
    }
}
