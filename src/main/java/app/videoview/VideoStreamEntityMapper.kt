/*
 * Folds each emitted VideoStreamEntity into the shared state flow with a compareAndSet loop. If
 * another writer changed the value in between, the whole computation is retried from a fresh read.
 * A null entity, or one lacking a server id, access or data, or marked ended, yields
 * UnavailableVideoState. An existing available state for the same server id is kept as is.
 */
package app.videoview

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.db.entities.VideoStreamHelper
import to.telnetor.android.ui.videostream.VideoStreamFormatter

class VideoStreamEntityMapper(
    private val repository: MutableStateFlow<Any?>,
    private val ownerId: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = value as VideoStreamEntity?
        var s: Any?
        var updated: Any?
        do {
            s = repository.value
            updated = UnavailableVideoState
            if (data?.serverId != null &&
                data.flags.contains(VideoStreamEntity.StreamFlag.HAS_ACCESS) &&
                !data.flags.contains(VideoStreamEntity.StreamFlag.ENDED) &&
                data.data != null
            ) {
                if (s is AvailableVideoState && s.videoContext.serverId == data.serverId) {
                    updated = s
                } else {
                    val payload = data.data!!
                    val unit = VideoStreamHelper.findOkStreamUnit(payload)
                    // If findOkStreamUnit returns null, the state falls back to
                    // UnavailableVideoState.
                    if (unit != null) {
                        val context = VideoContext(data.serverId!!, ownerId)
                        updated = AvailableVideoState(unit, context, VideoStreamFormatter.teaserImage(data))
                    }
                }
            }
        } while (!repository.compareAndSet(s, updated))
    }
}
