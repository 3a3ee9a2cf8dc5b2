package app.blog

import app.blog.model.Offset
import app.blog.model.SortOrder

/**
 * Goes through withTelnetorApi rather than telnetorApi; levelId and tagIds are always null, and the
 * sort order is sent as its value.
 */
private suspend inline fun BlogRepository.updateEntity(
    offset: Offset,
    blogName: String,
    limit: Int,
    publishTimeLimit: Boolean?,
    whitelisted: String?,
    from: Long?,
    to: Long?,
    paid: String?,
    sortBy: SortOrder
): Any = telnetorApiInteractor.withTelnetorApi { blogPosts(
    blogName = blogName,
    limit = limit,
    offset = offset.offset,
    hasMessage = publishTimeLimit,
    allowedBy = whitelisted,
    levelId = null,
    to = to,
    from = from,
    prev = paid,
    tagIds = null,
    after = sortBy.value
) }
