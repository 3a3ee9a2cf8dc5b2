package to.telnetor.android.data.db.entities

import app.stream.PostContentConverter

/**
 * Reads of a stored [VideoStreamEntity].
 */
object VideoStreamEntities {
    /** The stream's video: the first unit of its stored content (`data`), or null when it has none. */
    fun parsePostUnit(data: String): PostUnit? = PostContentConverter.parse(data).firstOrNull()

    /** A stream that has started and not ended yet, so there is something to play. */
    fun isPlayable(stream: VideoStreamEntity): Boolean =
        VideoStreamEntity.StreamFlag.STARTED in stream.flags && VideoStreamEntity.StreamFlag.ENDED !in stream.flags
}
