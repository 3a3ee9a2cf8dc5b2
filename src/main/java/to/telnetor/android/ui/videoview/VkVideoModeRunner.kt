/*
 * Requests user landscape only for a horizontal video in FULLSCREEN_FIXED mode; otherwise it
 * clears the request to null.
 */
package to.telnetor.android.ui.videoview

import android.content.pm.ActivityInfo

internal suspend fun vkVideoModeRunner(
    uiStateHolder: VkVideoUiStateHolder,
    mode: VkVideoViewMode,
    isHorizontalVideo: Boolean,
) = with(uiStateHolder) {
    // An existing orientation override leaves the request unchanged.
    if (orientationOverride == null) {
        requestedOrientation.value = if (mode == VkVideoViewMode.FULLSCREEN_FIXED &&
            isHorizontalVideo
        ) {
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        } else null
    }
}
