/*
 * Fetches a blog's media albums through telnetorApi.getMediaAlbums, narrowed by an optional author
 * filter state.
 */
package app.blog

import app.blog.model.Offset
import app.blog.tags.AuthorFilterState
import app.blog.viewstate.MediaFilter

/**
 * With a null filter every filter argument is null; toTs and fromTs pass through
 * fromMillisToSeconds, and tagsIds is joined with commas, so [3, 7] is sent as "3,7".
 */
private suspend inline fun BlogRepository.mediaSaveTask(
    offset: Offset,
    type: MediaFilter,
    filter: AuthorFilterState?,
    blogName: String,
    count: Int
): Any = telnetorApi.getMediaAlbums(
    blogName = blogName,
    count = count,
    type = type.name,
    mediaType = "media",
    offset = offset.offset,
    filterOnlySubscribed = filter?.onlyAllowed,
    bought = filter?.levelId,
    allowedBy = filter?.accessFilter,
    postId = null,
    to = filter?.toTs?.fromMillisToSeconds(),
    from = filter?.fromTs?.fromMillisToSeconds(),
    tagIds = filter?.tagsIds?.joinToString(",")
)
