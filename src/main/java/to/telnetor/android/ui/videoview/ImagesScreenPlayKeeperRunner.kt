/*
 * Copies the current item into keepVideoState only when that item has a vid; otherwise the kept
 * item stays unchanged.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.runtime.MutableState

internal suspend fun imagesScreenPlayKeeperRunner(
    vkStateHolder: VkVideoStateHolder,
    keepVideoState: MutableState<VkVideoItem?>,
) {
    val value = vkStateHolder.current.state.value
    if (value?.item?.postUnit?.vid != null) {
        keepVideoState.value = value.item
    }
}
