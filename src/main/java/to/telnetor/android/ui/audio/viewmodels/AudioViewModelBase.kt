package to.telnetor.android.ui.audio.viewmodels

import app.analytics.AnalyticsEvents
import app.audio2.AudioEvent
import app.audio2.ClickItem
import app.audio2.QueueSource
import app.audio2.Remove
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import player.PlayerState
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.BaseViewModel
import app.resources2.ResourceAccessor

/**
 * The screen supplies the page type and the queue tag; the tag tells whether the player's current
 * queue came from this screen.
 */
abstract class AudioViewModelBase(
    protected val screen: QueueSource,
) : BaseViewModel(), EventHandler {

    protected val playbackService = AppHelpers.getFilesInteractor()
    protected val audioInteractor = AppHelpers.getApplicationInstance().getComponent().audioInteractor
    protected val audioPlayer = AppHelpers.getAudioPlayer()
    private val trackingParams = ResourceAccessor().apply {
        source = screen.pageType
        data = audioPlayer
        cache = screen.queueTag
    }

    override fun accept(t: Any) {
        // Any event that is not an AudioEvent throws ClassCastException.
        val event = t as AudioEvent
        handleEvent(event)
    }

    protected abstract fun handleItemEvent(event: Remove)

    private fun handleEvent(event: AudioEvent) =
        when(event) {
            is ClickItem -> event.let { event ->
                val feed = event.items
                val item = event.clickedItem
                val itemId = item.audioFile.serverId
                val isSelected = itemId == audioPlayer.getCurrentAudio()?.audioFile?.serverId
                // Tapping the audio already loaded in a non-Idle player only toggles pause and
                // logs no analytics.
                if (isSelected && audioPlayer.playerState.value != PlayerState.Idle) {
                    audioPlayer.togglePause()
                    return@let
                } else {
                    val queue = audioPlayer.queue
                    val onMiss = { trackingParams.playNewQueue(feed, item) }
                    // A new queue is built from the tapped feed when there is no queue or its tag
                    // belongs to another screen.
                    if (queue == null) onMiss()
                    else if (queue.tag != trackingParams.cache) onMiss()
                    else if (!isSelected) {
                        val index = queue.items.indexOfFirst { it.audioFile.serverId == itemId }
                        // The audio is missing from this screen's queue, so a new queue is
                        // started; analytics is skipped on this path.
                        if (index == -1) {
                            onMiss()
                            return@let
                        }
                        else audioPlayer.playByIndex(index)
                    } else if (audioPlayer.playerState.value != PlayerState.Idle) {
                        audioPlayer.play()
                        return@let
                    } else {
                        // Selected audio with an Idle player restarts at the current media item;
                        // an empty timeline is only logged.
                        val session = audioPlayer.exoPlayer
                        if (session.currentTimeline.isEmpty) audioPlayer.logState("AudioPlayer.EmptyTimeline.PlayFromCurrentPosition")
                        else audioPlayer.playByIndex(session.currentMediaItemIndex)
                    }
                }
                // Analytics needs both the blog serverId and the audio serverId.
                item.serverEntity?.serverId?.let { blogId ->
                    itemId?.let { audioId ->
                        AnalyticsEvents.logAudioClick(trackingParams.source, UIType.listen, blogId, audioId)
                    }
                }
            }
            is Remove -> event.let { event ->
                handleItemEvent(event)
            }
        }
}
