package app.blog

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.blog.viewstate.MediaFilter
import app.blog.tags.AuthorFilterState
import app.network.call.ResponseCheckRef
import app.network.call.safeApiCall as callWithCheck
import errors.EncodingException

// BlogRepository.fetchMediaPosts (a page of the blog's media posts), moved here unchanged out of the
// class: the callers call it as before (BlogPostsCursor kind 0, AudioPostsCursor - neither has a
// creator yet); the page is stored by MediaResponseParser.saveMedia, which exists nowhere - the
// tree's saver of a media page is MediaSyncTask (with MediaSelector/MediaItemMerger, not built yet).

suspend fun BlogRepository.fetchMediaPosts(
    blogName: String,
    limit: Int,
    offset: Offset,
    type: MediaFilter,
    filter: AuthorFilterState?
): Result<PageOffsetResult> {
    return callWithCheck(ResponseCheckRef) {
        telnetorApi.getMediaAlbums(
            blogName, limit, type.name, filter?.searchQuery, "media", offset.offset, filter?.onlyAllowed, filter?.levelId, null,
            filter?.toTs?.div(1000), filter?.fromTs?.div(1000), filter?.tagsIds?.joinToString(",")
        )
    }.mapCatching { container ->
        val response = container.data
        // Counts media items, not posts. For example, 3 posts holding 2, 1 and 4 items give 7,
        // and the offset advances by 7.
        val size = response.mediaPosts.sumOf { it.media.size }

        val hasMore = size < limit

        // An empty page needs no local blog or owner and skips the database entirely.
        if (response.mediaPosts.isNotEmpty()) {
            val snapshot = appDatabase.blogDao().findBlogInfoByServerId(blogName)
                ?: throw EncodingException("No blog found by url: $blogName")
            val blog = snapshot.blog

            val userToSave = snapshot.owner ?: throw Exception("Owner not found")

            // Position is 0-based and restarts on every page.
            var position = 0

            appDatabase.runInTransaction {
                for (mediaPost in response.mediaPosts) {
                    MediaResponseParser.saveMedia(appDatabase, snapshot, blog, userToSave, mediaPost, type, position++)
                }
            }
        }
        offset.advance(size, container.extra.offset).let { offsetResult ->
            PageOffsetResult(hasMore, offsetResult)
        }
    }
}
