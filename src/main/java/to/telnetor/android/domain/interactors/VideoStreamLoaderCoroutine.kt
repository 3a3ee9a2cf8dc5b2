/*
 * Fills state from the stream's database flow, suspending until an entity maps to a non-null
 * model; null-mapping entities still overwrite state meanwhile.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import to.telnetor.android.data.db.entities.VideoStreamEntity

private suspend fun VideoStreamKeeper.videoStreamLoaderCoroutine(
    videoId: Long,
    state: MutableStateFlow<VideoStream?>
) {
    db.streamDao().flowById(videoId).first { streamEntity: VideoStreamEntity ->
        state.value = streamEntity.toModel()
        state.value != null
    }
}
