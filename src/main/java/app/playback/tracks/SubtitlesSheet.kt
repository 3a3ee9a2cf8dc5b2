/*
 * Builds the subtitles list of the player settings from the player's text tracks and applies the
 * pick. refreshTracks puts the off row first, then one row per track, marks each row whose track
 * id matches the player's selected track and submits the list to the adapter from BaseTrackSheet.
 * The player listener calls refreshTracks again whenever the text track changes. A pick either
 * selects the track or disables text tracks, then closes the sheet.
 */
package app.playback.tracks

import android.content.Context
import android.os.Bundle
import app.tracks.TextTrack
import one.video.player.model.TextFormat
import player.Player
import player.PlayerListener
import to.telnetor.mobile.R
import java.util.Locale

/**
 * The subtitles choice of the player settings: "off" first, then the player's text tracks; picking
 * one shows it, picking "off" turns subtitles off.
 */
class SubtitlesSheet(context: Context, player: Player) : BaseTrackSheet(context, player) {
    private val playerListener = object : PlayerListener {
        override fun onTextTrackChanged(mediaSource: Player, track: TextTrack?, isAutomatic: Boolean) {
            refreshTracks()
        }
    }
    private val binder = SubtitleBinder(this)

    override fun createBinder(): DownloadFileInsertAdapter = binder

    override fun createListener(): PlayerListener = playerListener

    override fun onItemSelected(item: EntityDeleteAdapter) {
        with(item as SubtitleItem) {
            val track = textTrack
            if (track == null) player.disableTextTracks() else player.selectTextTrack(track)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate, which creates adapter.
        refreshTracks()
    }

    fun refreshTracks() {
        // When the player has no selected track, selectedId is null and the off row is marked
        // selected.
        val selectedId = player.selectedTextTrack?.id
        val items = mutableListOf(
            SubtitleItem(null, context.getString(R.string.subtitles_track_off), selectedId == null)
        )
        player.textTracks.forEachIndexed { index, track ->
            items.add(SubtitleItem(track, labelOf(track, index), track.id == selectedId))
        }
        adapter.submitList(items)
    }

    /** The format's label, else its language's name, else "Subtitles n". */
    private fun labelOf(track: TextTrack, index: Int): String {
        val format = track.format as? TextFormat
        // Blank labels and languages are skipped. A language code becomes its name in that
        // language, capitalised, and the fallback number is one-based.
        return format?.label?.takeIf { it.isNotBlank() }
            ?: format?.language?.takeIf { it.isNotBlank() }?.let { language ->
                Locale(language).let { it.getDisplayLanguage(it) }
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
            ?: "${context.getString(R.string.subtitles)} ${index + 1}"
    }
}
