package app.ui.helpers

import android.content.Context
import app.media2.VideoTrack
import one.video.player.model.VideoFormat
import to.telnetor.mobile.R

/**
 * The quality a video track is offered under: its frame size ("720p" for a 1280x720 picture);
 * no track (the player chooses) reads "Auto".
 */
fun getResolutionLabel(track: VideoTrack?, context: Context): String {
    val format = track?.format as? VideoFormat ?: return context.getString(R.string.exo_track_selection_auto)
    return "${format.frameSize().height}p"
}
