/*
 * Sends parent state changes to VkVideoStateObserver with 1, where the player-events collector
 * passes 0.
 */
package to.telnetor.android.ui.videoview

internal suspend fun VkVideoViewState.observeParentState() {
    parentStateHolder.parentState.flow.collect(VkVideoStateObserver(this, 1))
}
