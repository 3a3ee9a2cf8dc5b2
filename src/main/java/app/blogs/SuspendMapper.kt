/*
 * Wraps a FlowCollector so that each emitted value is converted, or dropped, according to an
 * integer kind before it reaches the delegate. The kind selects one of seven branches, 0 through
 * 6, and any other kind emits nothing. The casts are not checked against element types, so the
 * kind must match what the upstream flow emits or a ClassCastException follows.
 */
package app.blogs

import app.blog.model.BanState
import app.blog.model.SearchBlog
import app.cache.entities.BlogsSearchHistoryEntity
import app.cache.entities.DownloadFileKey
import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.data.db.entities.VideoStreamEntity

class SuspendMapper<T> (
    private val delegate: FlowCollector<T>,
    private val kind: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (kind) {
0 -> {
@Suppress("UNCHECKED_CAST")
                val list = value as List<BlogsSearchHistoryEntity>
                // Each history entity needs a non-null serverId, or the mapping throws
                // NullPointerException.
                val mapped = list.map { entity ->
                    SearchBlog(
                        entity.serverId!!,
                        entity.query,
                        entity.blogName,
                        entity.avatarUrl,
                    )
                }
                delegate.emit(mapped as T)
            }

            1 -> {
                val list = value as List<DownloadFileKey>
                // Keys are serverIds, and when a serverId repeats, the later entry's state wins.
                val map = list.associateTo(HashMap()) { it.serverId to it.state }
                delegate.emit(map as T)
            }

            2 -> {
                val result = value as Result<*>
                // Failed results and successful nulls are both dropped, so the delegate sees only
                // loaded values.
                when (val loaded = result.getOrNull()) {
                    null -> Unit
                    else -> delegate.emit(loaded as T)
                }
            }

// Ban states other than BanState.Window are forwarded as null.
3 -> delegate.emit((value as BanState) as? BanState.Window as T)
            4 -> {
                // Emits the id and channel pair only for a stream that has access and has not
                // ended, and null in every other case.
                val stream = value as VideoStreamEntity?
                val pair = if (stream == null
                    || !stream.flags.contains(VideoStreamEntity.StreamFlag.HAS_ACCESS)
                    || stream.flags.contains(VideoStreamEntity.StreamFlag.ENDED)
                ) null else stream._id to stream.wsStreamChannel
                delegate.emit(pair as T)
            }

            5 -> {
                val config = value as OnlineConfigV1
                // Configs that are not yet loaded are not emitted.
                if (config.loaded) {
                    delegate.emit(value)
                }
            }

6 -> delegate.emit((value as OnlineConfigV1).youtube.teaserUrlTemplate as T)
        }
    }
}
