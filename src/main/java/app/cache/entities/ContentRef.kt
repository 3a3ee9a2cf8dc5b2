/*
 * Flattens either a post with its blog and owner, or a chat message, into one set of display
 * fields.
 */
package app.cache.entities

/**
 * Ссылка на пост или сообщение чата вместе с данными блога.
 */
class ContentRef(
    val serverId: String?,
    val title: String?,
    val subtitle: String?,
    val heroImage: String?,
    val blogSlug: String?,
    val signedQuery: String,
    val localId: Long,
    val post: app.cache.entities.Post?,
    val blog: Blog?,
    val message: Message?,
) {
    var flags: Int = 0

    /**
     * Fields are filled crosswise: title takes the blog url, heroImage the owner's name and
     * blogSlug the blog title, while subtitle and signedQuery prefer the post and fall back to the
     * blog when the post is null.
     */
    constructor(post: app.cache.entities.Post?, blog: Blog, owner: User) : this(
        serverId = post?.serverId,
        title = blog.url,
        subtitle = post?.teaser ?: blog.title,
        heroImage = owner.name,
        blogSlug = blog.title,
        signedQuery = post?.signedQuery ?: blog.signedQuery,
        localId = blog.localId,
        post = post,
        blog = blog,
        message = null,
    )


    /**
     * Only signedQuery, localId and message come from the chat side; every display field stays
     * null.
     */
    constructor(chat: Chat, message : Message): this(
        serverId = null,
        title = null,
        subtitle = null,
        heroImage = null,
        blogSlug = null,
        signedQuery = chat.signedQuery,
        localId = chat.localId,
        post = null,
        blog = null,
        message = message,
    )
}
