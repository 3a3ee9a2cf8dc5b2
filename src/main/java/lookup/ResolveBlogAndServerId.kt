package lookup

import app.cache.entities.PostIdImpl
import to.telnetor.android.data.db.AppDatabase

/**
 * The post's blog server id and its own server id (the two path parts of the post endpoints). What
 * the id does not carry is read from the stored post; a post with neither fails.
 */
fun PostIdImpl.resolveBlogAndServerId(db: AppDatabase): Pair<String, String> {
    val stored = if (blogServerId == null || serverId == null) db.postDao().getById(_id) else null
    val blog = blogServerId ?: stored?.blog?.serverId
        ?: throw IllegalStateException("post $_id has no blog server id")
    val post = serverId ?: stored?.post?.serverId
        ?: throw IllegalStateException("post $_id has no server id")
    return blog to post
}
