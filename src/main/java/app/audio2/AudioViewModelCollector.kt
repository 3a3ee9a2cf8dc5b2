/*
 * On each playback state, rebuilds the queue from its items and current item, passing nulls when
 * the state is null.
 */
package app.audio2

import to.telnetor.android.ui.audio.viewmodels.AudioViewModel

internal suspend fun AudioViewModel.AudioViewModelCollector() {
    playbackService.playbackState
        .collect { queue.updateFrom(it?.items, it?.currentItem, playbackService) }
}
