/*
 * Decides what a click on an audio item does to the shared AudioPlayer: toggle playback, resume,
 * restart, seek within the current queue, or replace the queue with the clicked list. The player's
 * current queue counts as this list's queue only when its tag equals ownerId. The nested when sets
 * two flags instead of acting directly, and a new queue is started and a listen is reported only
 * after all the branches have run.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.audioplayer.AudioPlayer
import queue.QueueItem

class AudioPlayerPlayPauseInteractor(
    private val page: PageType,
    private val player: AudioPlayer,
    private val ownerId: String?,
) {

    fun onClickAudioItem(
        items: List<QueueItem>,
        clickedItem: QueueItem,
    ) {
        val clickedAudioFile = clickedItem.audioFile
        val clickedAudioItemServerId = clickedAudioFile.serverId
        // Compared by server id, so a clicked item without an id matches when nothing is playing
        // or the current audio also has no id.
        val currentlyPlayingMatchesClicked =
            clickedAudioItemServerId == player.getCurrentAudio()?.audioFile?.serverId
        var startNewQueue = false
        // Only some of the branches below report a listen event
        var trackListen = false
        when {
            // The same item while the player is not Idle only toggles playback, with no new queue
            // and no listen.
            currentlyPlayingMatchesClicked &&
                    player.playerStateFlow.value != AudioPlayer.PlayerState.Idle -> player.togglePlayback()
            else -> {
                val currentQueue = player.getCurrentQueue()
                when {
                    currentQueue == null -> {
                        startNewQueue = true
                        trackListen = true
                    }
                    // A queue tagged by another owner is replaced; a null ownerId matches only a
                    // null tag.
                    currentQueue.tag != ownerId -> {
                        startNewQueue = true
                        trackListen = true
                    }
                    else -> {
                        when {
                            currentlyPlayingMatchesClicked -> {
                                when (player.playerStateFlow.value) {
                                    // When the clicked item is current but Idle, it is sought to
                                    // position 0 at index player.player.P() unless
                                    // player.player.U().p() is true, and it counts as a listen in
                                    // either case.
                                    AudioPlayer.PlayerState.Idle -> {
                                        if (!player.player.U().p()) {
                                            player.seekTo(0, player.player.P())
                                        }
                                        trackListen = true
                                    }
                                    else -> player.play()
                                }
                            }
                            else -> {
                                // Found by server id, not by equality: in a queue [x, y, z],
                                // clicking y gives idx 1 and seekTo(0, 1); if there is no match,
                                // the queue is rebuilt.
                                val idx =
                                    currentQueue.items.indexOfFirst { it.audioFile.serverId == clickedAudioFile.serverId }
                                when {
                                    idx != -1 -> {
                                        player.seekTo(0, idx)
                                        trackListen = true
                                    }
                                    else -> startNewQueue = true
                                }
                            }
                        }
                    }
                }
            }
        }
        if (startNewQueue) {
            // The start index uses QueueItem equality on items, and -1 becomes 0, so a clicked
            // item missing from items starts the new queue at its first entry.
            player.startQueue(
                AudioPlayer.PlayQueue(ownerId, items),
                items.indexOf(clickedItem).let { if (it < 0) 0 else it },
                autoPlay = true
            )
        }

        if (trackListen) {
            val postId = clickedItem.post?.serverId
            // Nothing is sent unless both the audio and the post have server ids.
            if (clickedAudioItemServerId != null && postId != null) {
                coil.a_2.G(
                    page,
                    UIType.listen,
                    postId,
                    clickedAudioItemServerId
                )
            }
        }
    }
}
