/*
 * Bottom sheet listing the player's audio tracks with the selected one marked. Choosing a row
 * selects that track on the player and dismisses the sheet. refreshTracks rebuilds the rows on
 * creation and on PlayerStateListener events.
 */
package app.playback.tracks

import android.content.Context
import android.os.Bundle
import app.ui.compose2.buildTrackLabels
import player.Player
import player.PlayerListener

class TrackSelectionSheet(context: Context, player: Player) : BaseTrackSheet(context, player) {
    private val playerListener = PlayerStateListener(this)
    private val binder = TrackBinder(this)
    override fun createBinder(): DownloadFileInsertAdapter = binder
    override fun createListener(): PlayerListener = playerListener
    override fun onItemSelected(item: EntityDeleteAdapter) {
        with(item as TrackItem) {
            player.selectAudioTrack(audioTrack)
            dismiss()
        }
    }

    /**
     * super.onCreate must run first because it creates the adapter that refreshTracks submits to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshTracks()
    }

    fun refreshTracks() {
        val tracks = mutableListOf<TrackItem>()
        // When no audio track is selected, an empty list is submitted and the sheet shows no tracks.
        player.selectedAudioTrack?.let { format ->
            val audioTracks = player.audioTracks
            val labels = buildTrackLabels(context, audioTracks)
            for (track in audioTracks) {
                // Tracks with no label are left out. Selection compares ids, so a selected id of 2
                // marks only the track with id 2.
                val label = labels[track.id] ?: continue
                tracks.add(TrackItem(track, label, format.id == track.id))
            }
        }
        adapter.submitList(tracks)
    }
}
