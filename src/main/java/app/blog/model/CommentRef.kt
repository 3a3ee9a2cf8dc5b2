package app.blog.model

/**
 * Key of a reply in a post's comment list: its own int server id and its parent comment's. A
 * reply page is requested below such a reply (RunnableTask kind 1 stores it).
 */
data class CommentRef(
    val intServerId: Long,
    val parentIntServerId: Long,
)
