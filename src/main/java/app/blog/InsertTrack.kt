/*
 * Forwards a blog-post search to telnetorApi.searchBlogPosts.
 */
package app.blog

import app.blog.model.Offset

/**
 * Arguments are renamed on the way: count becomes sortBy, publishTimeLimit becomes hasAccess,
 * afterId becomes prev and beforeId becomes after; allowedBy is always null.
 */
private suspend inline fun BlogRepository.insertTrack(
    name: String,
    query: String,
    count: Int,
    offset: Offset,
    publishTimeLimit: Boolean?,
    from: Long?,
    to: Long?,
    afterId: String?,
    beforeId: String?
): Any = telnetorApi.searchBlogPosts(
    blogName = name,
    query = query,
    sortBy = count,
    offset = offset.offset,
    allowedBy = null,
    hasAccess = publishTimeLimit,
    from = from,
    to = to,
    prev = afterId,
    after = beforeId
)
