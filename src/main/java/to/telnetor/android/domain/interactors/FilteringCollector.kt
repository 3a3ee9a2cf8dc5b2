package to.telnetor.android.domain.interactors

import app.cache.entities.DownloadFileStat
import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.data.db.entities.PostUnit

class FilteringCollector(
    private val delegate: FlowCollector<Any?>,
    private val target: Any?,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 forwards the stat of the target post; any other kind puts the video id into each template.
            0 -> {
                // A null list emits nothing. Only the first stat whose serverId equals the post id
                // is forwarded.
                val list = value as List<DownloadFileStat>?
                list?.find { it.serverId == (target as PostUnit).id }?.let {
                    delegate.emit(it)
                }
            }
            else -> {
                val list = value as List<String>
                // Every {video_id} placeholder is replaced, and target must be a String here.
                delegate.emit(list.map { it.replace("{video_id}", target as String) })
            }
        }
    }
}
