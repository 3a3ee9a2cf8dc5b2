/*
 * Applies one video stream update to the database, returns the resulting stream row and hands a
 * kill event back through resultHolder. With a server response it saves a row for the blog.
 * Without one it either deletes the existing row together with its chat messages or marks that row
 * ended. The row read before the change decides whether a kill event is built for its video.
 */
package to.telnetor.android.domain.interactors

import blogs.BlogEntity
import app.cache.entities.BlogIdImpl
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.pririnex.log.CrashReporter
import app.blog.model.ActionType
import app.blog.model.VideoStreamKillEnded
import app.blog.model.VkVideoKillByVid
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.db.entities.parsePostUnit
import to.telnetor.android.data.network.models.VideoStreamResponse

internal class SaveVideoStreamTask(
    private val source: WebSocketStreamInteractor,
    private val blogId: Long,
    private val response: VideoStreamResponse?,
    private val action: ActionType,
    private val blog: BlogEntity,
    private val resultHolder: Ref.ObjectRef<Any?>,
    scope: CoroutineScope,
) : Callable<VideoStreamEntity?> {

    override fun call(): VideoStreamEntity? {
        val db = source.db
        // Read before any change so the kill-event logic below can compare the old row with the
        // result.
        val existingRow = db.videoStreamDao().findById(blogId)
        var serverIdChanged = false
        val newRow: VideoStreamEntity?
        if (response != null) {
            // Throws IllegalStateException when the blog is missing from the database, which fails
            // the whole call.
            val blogEntity = source.lazyEventSource.value.findBlogNow(BlogIdImpl(null, blogId))
                ?: error("blog $blog not found in db")
            newRow = EntityMapper.saveVideoStream(db, blogEntity, response, null)
        } else {
            when (action) {
                ActionType.DELETE -> {
                    if (existingRow != null) {
                        val id = existingRow._id
                        db.chatMessageDao().deleteByStreamId(id)
                        db.videoStreamDao().deleteById(id)
                    }
                    newRow = null
                }
                ActionType.SET_ENDED -> {
                    // A row that is already ended gets no write, and it later yields no kill
                    // event, because serverIdChanged stays false and the serverId is unchanged.
                    if (existingRow != null && !existingRow.flags.contains(VideoStreamEntity.StreamFlag.ENDED)) {
                        existingRow.flags.add(VideoStreamEntity.StreamFlag.ENDED)
                        db.videoStreamDao().saveRow(existingRow)
                        serverIdChanged = true
                    }
                    newRow = existingRow
                }
            }
        }
        // the holder is always overwritten, with null when there is nothing to kill
        var killEvent: Any? = null
        if (existingRow != null) {
            // For example, a DELETE leaves newRow null, so a VkVideoKillByVid is built, while a
            // response whose row keeps the same serverId builds none.
            if (serverIdChanged || newRow == null || newRow.serverId != existingRow.serverId) {
                val payload = existingRow.data
                if (payload != null) {
                    // A payload that fails to parse is reported and yields no event, and the save
                    // itself still succeeds.
                    killEvent = runCatching { parsePostUnit(payload) }
                        .onFailure { CrashReporter.reportException(it) }
                        .getOrNull()
                        ?.vid
                        ?.let { vid ->
                            if (serverIdChanged) {
                                VideoStreamKillEnded(vid)
                            } else {
                                VkVideoKillByVid(vid)
                            }
                        }
                }
            }
        }
        resultHolder.element = killEvent
        return newRow
    }
}
