package app.ui.compose2

import android.content.Context
import app.tracks.AudioTrack
import java.util.Locale
import one.video.player.model.AudioFormat
import to.telnetor.mobile.R

/**
 * The name each audio track is offered under, by track id: the format's own label, else the
 * name of its language, else "<audio track> n" by its place in [tracks].
 */
fun buildTrackLabels(context: Context, tracks: List<AudioTrack>): Map<String, String> {
    val labels = LinkedHashMap<String, String>()
    tracks.forEachIndexed { index, track ->
        val format = track.format as? AudioFormat
        val label = format?.label?.takeIf { it.isNotBlank() }
            ?: format?.language?.takeIf { it.isNotBlank() }?.let { language ->
                Locale(language).let { it.getDisplayLanguage(it) }
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
            ?: "${context.getString(R.string.audio_track)} ${index + 1}"
        labels[track.id] = label
    }
    return labels
}
