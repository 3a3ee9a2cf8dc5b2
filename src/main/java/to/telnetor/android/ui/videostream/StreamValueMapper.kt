/*
 * Projects each upstream value into the piece a downstream collector needs, chosen by a fixed
 * mode; values arrive untyped and are cast per mode, so a value of the wrong type throws
 * ClassCastException while null maps to null or false.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoStreamEntity

class StreamValueMapper(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<Any?> {

    /**
     * The model argument is ignored; this always builds a mode-3 mapper.
     */
    constructor(downstream: FlowCollector<Any?>, model: VideoStreamViewModel) : this(downstream, 3)

    // mode selects which projection of the upstream value is passed downstream
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as StreamContentState?
                var vid: String? = null
                if (state is StreamContentLoaded) {
                    // Emits the video id only for loaded content that is unrestricted or unlocked
                    // and has a video; any other case emits null.
                    if (!state.isRestricted || state.isUnlocked) {
                        val video: PostUnit? = state.post.video
                        if (video != null) {
                            vid = video.vid
                        }
                    }
                }
                downstream.emit(vid)
            }
            1 -> {
                val state = value as StreamContentState?
                downstream.emit(state is StreamContentLoaded && state.isRestricted)
            }
            2 -> {
                downstream.emit((value as PlaybackOptions?)?.selected)
            }
            3 -> {
                // Emits the entity's _id and serverId pair only while it is watchable and not
                // ENDED, else null.
                val data =
                    (value as StreamState?)
                        ?.streamEntity
                        ?.takeIf { entity ->
                            VideoStreamViewModel.isWatchable(entity) &&
                                !entity.flags.contains(VideoStreamEntity.StreamFlag.ENDED)
                        }
                        ?.let { entity -> entity._id to entity.serverId }
                downstream.emit(data)
            }
            else -> {
                // Any mode outside 0 to 3 lands here: emits the viewers channel only with
                // HAS_ACCESS and no ENDED flag.
                val channel =
                    (value as StreamState?)
                        ?.streamEntity
                        ?.takeIf { entity ->
                            entity.flags.contains(VideoStreamEntity.StreamFlag.HAS_ACCESS) &&
                                !entity.flags.contains(VideoStreamEntity.StreamFlag.ENDED)
                        }
                        ?.wsStreamViewersChannel
                downstream.emit(channel)
            }
        }
    }
}
