/*
 * Tracks the parent's player: each parent snapshot publishes its player, or clears readiness when
 * null, then observes that player's events.
 */
package to.telnetor.android.ui.videoview

import kotlinx.coroutines.flow.collectLatest

internal suspend fun VkVideoViewState.runCreateViewCollector() {
    // collectLatest cancels the previous snapshot's event collection as soon as a newer snapshot
    // arrives.
    parentStateFlow.collectLatest { snapshot ->
        onParentSnapshot(snapshot)
    }
}

private suspend fun VkVideoViewState.onParentSnapshot(snapshot: ParentStateSnapshot?) {
    val newPlayerWrapper = snapshot?.player
    // The player is stored before the null check, so a null snapshot also clears it.
    playerWrapperState.value = newPlayerWrapper

    if (snapshot == null) {
        isPlayerReady.value = false
        return
    }

    val vkPlayer = snapshot.player
    vkPlayer.events.collect(VkVideoStateObserver(this, 0))
}
