/*
 * Bottom sheet that lists the player's video tracks, plus an automatic entry, and applies the one
 * the user taps. Its own binder and PlaybackListener are handed to BaseTrackSheet through
 * createBinder and createListener. refreshItems rebuilds the rows on creation and on player
 * events.
 */
package app.model

import android.content.Context
import android.os.Bundle
import app.db.MultiplexHandler
import app.playback.tracks.BaseTrackSheet
import app.playback.tracks.DownloadFileInsertAdapter
import app.playback.tracks.EntityDeleteAdapter
import app.playback.tracks.TrackSelected as VideoTrackSelected
import player.Player
import player.PlayerListener as PlayerCallback

class TrackSelectionDialog(
    context: Context,
    player: Player,
    // Получатель события о выбранном треке, может отсутствовать.
    val listener: MultiplexHandler?
) : BaseTrackSheet(context, player) {

    val _playerListener = PlaybackListener(this)

    val _adapter = VideoTrackBinder(this, context)

    override fun createBinder(): DownloadFileInsertAdapter {
        return _adapter
    }

    override fun createListener(): PlayerCallback {
        return _playerListener
    }

    /**
     * A null key means the automatic entry, so enableAutoVideoTrack is called. The listener also
     * receives the null key before the sheet closes.
     */
    override fun onItemSelected(item: EntityDeleteAdapter) {
        val tag = item as TaggedItem
        val key = tag.key
        if (key != null) {
            player.selectVideoTrack(key)
        }
        else {
            player.enableAutoVideoTrack()
        }
        listener?.onDialogEvent(
            VideoTrackSelected(
                tag.key
            )
        )
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshItems()
    }

    fun refreshItems() {
        val adapter = this.adapter
        val newItems = ArrayList<TaggedItem>()
        val selected = player.selectedVideoTrack
        val curTrack = player.currentVideoTrack
        val tracks = player.videoTracks
        // Пункт без трека показывается, только если isPrimary() и треков больше одного.
        val showAuto = player.isPrimary && tracks.size > 1
        val isAutoSelected = showAuto && selected == null

        if (showAuto) {
            // The automatic row comes first and is always enabled.
            newItems.add(TaggedItem(null, isAutoSelected, true))
        }

        // A track row is marked selected only when the automatic row is not and its format id
        // matches the current track, not the selected one. Each row is enabled according to
        // track.enabled.
        for (track in tracks) {
            newItems.add(
                TaggedItem(
                    track,
                    !isAutoSelected && track.videoFormat.id == curTrack?.videoFormat?.id,
                    track.enabled
                )
            )
        }

        adapter.submitList(newItems)
    }

}
