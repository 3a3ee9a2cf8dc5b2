/*
 * Counts the media units in a post's unit list and measures the length of its text.
 */
package to.telnetor.android.utils.diagnostics

import java.util.HashSet
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

object PostUnitStats {
    val mediaTypes: HashSet<MediaType> =
        hashSetOf(
            MediaType.image,
            MediaType.video,
            MediaType.ok_stream,
            MediaType.ok_video,
            MediaType.audio_file,
            MediaType.file,
            MediaType.audio
        )

    /**
     * Counts units whose type is one of the seven media types in mediaTypes.
     */
    fun countMediaUnits(units: List<PostUnit>): Int {
        if (units.isEmpty()) return 0

        return units.count { mediaTypes.contains(it.type) }
    }

    /**
     * Only the first text unit counts: its items' lengths are summed, and a missing text unit,
     * content or item list gives 0.
     */
    fun countTextLength(units: List<PostUnit>): Int {
        return units
            .firstOrNull { it.type == MediaType.text }
            ?.content
            ?.items
            ?.sumOf { it.length() }
            ?: 0
    }
}
