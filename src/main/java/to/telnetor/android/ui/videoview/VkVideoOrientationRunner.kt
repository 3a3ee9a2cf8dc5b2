/*
 * When an override is set and the device is in portrait, exits fullscreen and then requests user
 * portrait.
 */
package to.telnetor.android.ui.videoview

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import to.telnetor.android.App

internal suspend fun vkVideoOrientationRunner(
    uiStateHolder: VkVideoUiStateHolder,
    currentOrientation: Int,
) = with(uiStateHolder) {
    if (orientationOverride != null && currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
        // Launched in the app scope, so it is not cancelled with the caller. It waits for the
        // first non-null state.
        App.instance.appScope.launch {
            state.first { state -> state != null }!!.player.exitFullscreen()
            requestedOrientation.value =
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
    }
}
