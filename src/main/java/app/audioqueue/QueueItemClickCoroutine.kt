/*
 * Handles a click or a removal on an audio queue entry. On a click, an idle player gets every
 * queue item loaded as media sources, is prepared and is seeked to the clicked entry. A busy
 * player either keeps playing the current track or seeks to the clicked entry. Entries are matched
 * by comparing the clicked file's id with each item's serverId. A missing queue is logged and
 * reported as a failure. A removal finds the entry's index and passes it, with queueRequest, to
 * seekQueueItem.
 */
package app.audioqueue

import app.download.GenericFailure
import app.download.IdleState
import app.ui.helpers.AppHelpers
import app.audio.queue.ClickItem
import app.audio.queue.QueueAction
import app.audio.queue.RemoveItem
import to.telnetor.android.ui.audio_player.viewmodels.AudioQueueViewModel

internal suspend fun onQueueItemClick(
    item: QueueAction,
    viewModel: AudioQueueViewModel,
) {
    when (item) {
        is ClickItem -> {
            val queueItem = item.item
            val player = AppHelpers.getAudioPlayer()
            val desiredMediaItem = queueItem.audioFile
                .toPostUnit()
            val currentPlayer = player.exoPlayer
            val isIdle = player.playerState
                .value == IdleState
            if (isIdle) {
                // The player has no prepared queue: load the whole queue and start from the clicked item
                player.getQueue()
                    ?.apply {
                        // indexOfFirst gives -1 when no serverId matches, and the seek below is
                        // then skipped.
                        val currentIndex = items.indexOfFirst { desiredMediaItem.id == it.audioFile.serverId }
                        // Each queue item becomes one source in the same order, so a queue index
                        // is also a player item index; the third item clicked seeks to index 2.
                        val mediaSources = items
                            .map(player::buildMediaSource)
                        currentPlayer.setMediaSources(mediaSources)
                        with(currentPlayer) {
                            // playWhenReady is set before prepare() so playback starts as soon as
                            // preparation finishes.
                            playWhenReady = true
                            prepare()
                            if (currentIndex != -1) {
                                seekTo(currentIndex, 0L)
                            }
                        }
                    } ?: run {
                    val logInfo = AppHelpers.getDiagnosticsLogger()
                    // A null id is logged as an empty string.
                    logInfo.logEvent("AudioOnClickCurrentQueueItemNoQueue", value = desiredMediaItem.id.orEmpty())
                    player.emitEvent(
                        GenericFailure(
                            Exception("current queue absence"),
                        ),
                    )
                }
            } else {
                val isSameMedia = desiredMediaItem.id == player.currentAudio
                    ?.audioFile
                    ?.serverId
                // Clicking the item that is already current keeps it playing instead of
                // restarting it.
                if (isSameMedia) {
                    currentPlayer.playWhenReady = true
                } else {
                    // takeIf turns -1 into null, so an unmatched item and a missing queue both
                    // skip the seek.
                    val currentIndex = player.getQueue()
                        ?.items
                        ?.indexOfFirst { desiredMediaItem.id == it.audioFile.serverId }
                        ?.takeIf { it != -1 }
                    // The bound keeps the seek inside the player's own item list; with 5 queue
                    // items but 3 player items, index 4 is ignored.
                    if (currentIndex != null &&
                        currentIndex < currentPlayer.mediaItemCount
                    ) {
                        currentPlayer.seekTo(currentIndex, 0L)
                    }
                }
            }
        }

        is RemoveItem -> {
            val queueItem = item.item
            val player = AppHelpers.getAudioPlayer()
            // indexOf matches by equals; a missing item or a missing queue both give -1, and
            // nothing happens.
            val index = player.getQueue()
                ?.items
                ?.indexOf(queueItem)
                ?: -1
            if (index >= 0) {
                player.queueRequest?.apply {
                    player.seekQueueItem(this, index)
                }
            }
        }
    }
}
