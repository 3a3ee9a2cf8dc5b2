/*
 * Animates the popup's alpha to fully opaque over 200 ms.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.animation.core.tween

internal suspend fun VkVideoDownloadPopupState.fadeIn() {
    alpha.animateTo(1f, tween(200))
}
