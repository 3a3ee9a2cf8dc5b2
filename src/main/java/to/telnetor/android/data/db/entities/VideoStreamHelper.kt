package to.telnetor.android.data.db.entities

import app.stream.PostContentConverter
import to.telnetor.android.data.network.models.MediaType

val VideoStreamEntity.isPendingData: Boolean get() = !flags.contains(VideoStreamEntity.StreamFlag.ENDED) && data == null
/**
 * A subset of isPendingData that also needs STARTED, so an unstarted stream without data is only
 * pending.
 */
val VideoStreamEntity.isLiveAwaitingData: Boolean get() = !flags.contains(VideoStreamEntity.StreamFlag.ENDED) && flags.contains(VideoStreamEntity.StreamFlag.STARTED) && data == null

// Parses stored post content and returns its first OK stream unit, if any
fun okStreamUnit(data: String): PostUnit? =
    data.ifEmpty { null }?.let { PostContentConverter.parseStoredContent(it)?.find { it.type == MediaType.ok_stream } }
