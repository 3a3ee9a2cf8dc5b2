/*
 * Fades alpha out over 300 ms, then sets the popup invisible.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.animation.core.tween

internal suspend fun VkVideoDownloadPopupState.fadeOutAndHide() {
    alpha.animateTo(0f, tween(300))
    isVisible.value = false
}
