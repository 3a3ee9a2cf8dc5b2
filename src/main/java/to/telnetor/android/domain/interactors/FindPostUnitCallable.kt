/*
 * Saves the post response under the blog found by server id, then parses the stored post content
 * and returns the first item whose id equals the video file's serverId, or null.
 */
package to.telnetor.android.domain.interactors

import java.util.concurrent.Callable
import app.stream.PostContentConverter
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.network.models.PostResponse

class FindPostUnitCallable(
    private val repository: VideoRefreshInteractor,
    private val blogId: String,
    private val response: PostResponse,
    private val videoFile: VideoFileEntity,
) : Callable<PostUnit?> {
    override fun call(): PostUnit? {
        val db = repository.db
        val entity = db.blogDao().findBlogByServerId(blogId)
            ?: error("blog entity $blogId not found")
        val newState = EntityMapper.savePostForBlog(response, db, entity).postData
        return PostContentConverter.parseStoredContent(newState)
            .firstOrNull { it.id == videoFile.serverId }
    }
}
