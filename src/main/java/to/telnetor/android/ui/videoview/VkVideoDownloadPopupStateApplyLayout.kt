/*
 * Stores the popup's layout measurements and starts a fade-in only on the first call.
 */
package to.telnetor.android.ui.videoview

import kotlinx.coroutines.launch

internal fun VkVideoDownloadPopupState.applyLayout(
    iconSize: Long,
    iconCenter: Long,
    itemsBlockTopOffset: Int,
    itemHeight: Int,
) {
    val isInitiallyHidden = layout.value == null
    if (isInitiallyHidden) {
        // Launched without waiting, so the layout below is set while alpha animates.
        scope.launch { fadeIn() }
    }
    layout.value = VkVideoDownloadPopupLayout(
        itemsBlockTopOffset,
        itemHeight,
        iconSize,
        iconCenter,
    )
}
