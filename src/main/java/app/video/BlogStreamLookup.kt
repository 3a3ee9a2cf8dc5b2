package app.video

import app.cache.entities.Level
import app.cache.entities.PhotoEntity
import to.telnetor.android.data.db.AppDatabase

/**
 * The stored blog with this server id together with its stored stream, owner (and avatar) and the
 * subscription level the stream needs; null while the blog, its owner or a stream is not stored.
 */
fun findBlogWithStream(db: AppDatabase, blogServerId: String): FeedVideoStreamCompositeEntity? {
    val info = db.blogDao().findBlogInfoByServerId(blogServerId) ?: return null
    val owner = info.owner ?: return null
    val stream = db.videoStreamDao().getById(blogServerId) ?: return null
    val level = stream.subscriptionLevelId?.let { db.levelDao().queryById(it) as Level? }
    return FeedVideoStreamCompositeEntity(stream, info.blog, level, owner, info.avatar ?: PhotoEntity())
}
