/*
 * Shared event handling for the audio list screens. A tap on an item pauses or resumes the current
 * track, or jumps within the player's queue, or starts a new queue built from the tapped list.
 * Remove events go to each subclass's handleItemEvent. A queue belongs to a screen when its tag
 * equals the screen's queueTag, and that decides whether a tap reuses the player's queue.
 */
package to.telnetor.android.ui.audio.viewmodels

import app.analytics.AnalyticsEvents
import app.audio2.AudioEvent
import app.audio2.ClickItem
import app.audio2.QueueSource
import app.audio2.Remove
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import app.download.IdleState
import app.download.PlaybackQueue
import app.video.QueueItem
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.BaseViewModel

abstract class AudioViewModelBase(
    protected val screen: QueueSource,
) : BaseViewModel(), EventHandler<Any> {

    protected val audioInteractor = AppHelpers.getAppHolder().audioInteractor
    protected val audioPlayer = AppHelpers.getAudioPlayer()

    /**
     * Plays the screen's list as a new queue tagged with this screen's queue tag, starting at the
     * tapped item (nulls in the list are dropped).
     */
    private fun playNewQueue(feed: List<QueueItem?>, item: QueueItem) {
        val queue = PlaybackQueue(feed.filterNotNull(), screen.queueTag)
        // If the tapped item is not found by equality, indexOf gives -1, and coerceAtLeast(0)
        // turns that into 0, so playback starts at the first item.
        audioPlayer.playQueue(queue, queue.items.indexOf(item).coerceAtLeast(0), true, false)
    }

    override fun onEvent(event: Any) {
        // Every event is cast to AudioEvent, so callers must only send ClickItem or Remove.
        handleEvent(event as AudioEvent)
    }

    protected abstract fun handleItemEvent(event: Remove)

    private fun handleEvent(event: AudioEvent) =
        when(event) {
            is ClickItem -> event.let { event ->
                val feed = event.items
                val item = event.clickedItem
                val itemId = item.audioFile.serverId
                val isSelected = itemId == audioPlayer.currentAudio?.audioFile?.serverId
                // A tap on the current track while the player is not idle only toggles pause, and
                // returns before the analytics call.
                if (isSelected && audioPlayer.playerState.value != IdleState) {
                    audioPlayer.togglePause()
                    return@let
                } else {
                    val queue = audioPlayer.queue.value
                    val onMiss = { playNewQueue(feed, item) }
                    // A new queue is built when the player has none, or when its queue came from
                    // another screen.
                    if (queue == null) onMiss()
                    else if (queue.tag != screen.queueTag) onMiss()
                    else if (!isSelected) {
                        // Same screen, other item: the item is looked up by server id in the
                        // player's queue, and the list is played again if it is missing.
                        val index = queue.items.indexOfFirst { it.audioFile.serverId == itemId }
                        if (index == -1) {
                            onMiss()
                            return@let
                        }
                        else audioPlayer.playByIndex(index)
                    } else if (audioPlayer.playerState.value != IdleState) {
                        audioPlayer.play()
                        return@let
                    } else {
                        // The current track is selected but the player is idle, so playback
                        // restarts at the player's current media item, or the call only logs when
                        // the timeline is empty.
                        val session = audioPlayer.exoPlayer
                        if (session.currentTimeline.isEmpty) audioPlayer.logState("AudioPlayer.EmptyTimeline.PlayFromCurrentPosition")
                        else audioPlayer.playByIndex(session.currentMediaItemIndex)
                    }
                }
                // A click is logged only when both the blog and the audio have server ids.
                item.blog?.serverId?.let { blogId ->
                    itemId?.let { audioId ->
                        AnalyticsEvents.logAudioClick(screen.pageType, UIType.listen, blogId, audioId)
                    }
                }
            }
            is Remove -> event.let { event ->
                handleItemEvent(event)
            }
        }
}
