/*
 * Loads a post's comments through the API while hiding those written by users in the locally
 * stored blocked list. load reads the blocked ids once per instance, runs collectComments, and
 * logs timing and request counts when the blocked set is non-empty. collectComments pages through
 * top-level comments or replies until the requested count is filled or the server reports no more
 * pages. For each top-level comment that has replies it calls loadReplies, which may start a
 * nested collectComments for those replies. Nested calls return their request counts in a
 * PlayListLocator, so the outer call can add them to its own.
 */
package app.comments

import android.os.SystemClock
import app.model.enums.CommentOrder
import app.ui.common.LinearBarcodeWriter
import api.ApiService as TelnetorApi
import retrofit2.Response
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.domain.interactors.VideoCacheRepository
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

class PostCommentsLoader(
    private val blogUrl: String,
    private val postServerId: String,
    private val userInteractor: VideoCacheRepository,
    private val api: TelnetorApi,
    private val stat: DiagnosticsReporter
) {
    /**
     * Blocked users' server ids. They are read from the database on the first load and reused
     * unchanged by every later call on this instance; entries without a server id are dropped.
     */
    private var knownIds: Set<String>? = null

    /**
     * Loads comments without those written by blocked users and reports
     * request statistics when anyone is blocked.
     */
    suspend fun load(request: LinearBarcodeWriter): Response<PostCommentResponse.Container> {
        val t0 = SystemClock.elapsedRealtime()

        // The null check sits inside the lock, so concurrent first calls read the database only
        // once.
        val ids = synchronized(this) {
            if (knownIds == null) {
                knownIds = userInteractor.database.blockedUserDao().getCache()
                    .mapNotNull { it.userEntity.serverId }
                    .toSet()
            }
            knownIds!!
        }

        val list = collectComments(
            request,
            request.limit,
            emptyList(),
            ids,
        )

        // With nobody blocked, collectComments returns after a single request, so only filtered
        // loads are reported.
        if (ids.isNotEmpty()) {
            val type = when (request) {
                is TopLevelRequest -> "TopLevel"
                is RepliesRequest -> "Replies"
            }
            val total = ids.size
            val value = "request=$type, order=${request.order.value}, offset=${request.offset != null}, " +
                "limit=${request.limit}, blocked=$total, resCode=${list.response.code()}, " +
                "topLevelCount=${list.topLevelCount}, repliesCount=${list.repliesCount}"
            val time = SystemClock.elapsedRealtime() - t0
            // count carries the number of API requests made, top-level and replies together, not
            // the number of comments returned.
            stat.logEvent(
                "PostCommentsRequest",
                time,
                value = value,
                count = list.topLevelCount + list.repliesCount,
            )
        }

        return list.response
    }

    private suspend fun loadReplies(
        item: PostCommentResponse,
        request: TopLevelRequest,
        interestIds: Set<String>,
    ): PlayListLocator {
        val opts = request.repliesLimit
        val items = item.replies.data.filter { it.author.id !in interestIds }

        // Fetches more only when the embedded preview had replies and filtering left fewer than
        // repliesLimit. For example, repliesLimit 3 with one of three preview replies blocked
        // seeds the nested call with 2 kept replies, using the first preview reply's id as the
        // offset.
        if (item.replies.data.isNotEmpty() && items.size < opts) {
            return collectComments(
                RepliesRequest(
                    item.intId,
                    opts,
                    CommentOrder.TOP,
                    item.replies.data.firstOrNull()?.intId,
                ),
                opts,
                items,
                interestIds,
            )
        }

        // Otherwise the preview is returned as received, with zero requests counted.
        return PlayListLocator(Response.success(item.replies), 0, 0)
    }

    private suspend fun collectComments(
        request: LinearBarcodeWriter,
        limit: Int,
        items: List<PostCommentResponse>,
        interestIds: Set<String>,
    ): PlayListLocator {
        // Seeded items count toward limit, so only the shortfall is fetched.
        val list = ArrayList<PostCommentResponse>(limit).also {
            it.addAll(items)
        }
        var topLevelRequests = 0
        var repliesRequests = 0
        // Wraps a response with the counters gathered so far, including the nested counts added
        // through accumulate.
        val complete = { response: Response<PostCommentResponse.Container> ->
            PlayListLocator(response, topLevelRequests, repliesRequests)
        }
        val accumulate = { result: PlayListLocator ->
            topLevelRequests += result.topLevelCount
            repliesRequests += result.repliesCount
        }
        var offset: Long? = request.offset
        var requests = 0

        var hasMore = true
        // isFirst and isLast are taken from the first page only, because later pages move away
        // from the starting boundary.
        var isFirst = false
        var isLast = false
        while (list.size < limit && hasMore) {
            val pageLimit = pageLimit(request, requests)
            // Any exception from the API call propagates to the caller.
            val result = runCatching { fetchComments(request, pageLimit, offset) }.getOrThrow()
            when (request) {
                is TopLevelRequest -> topLevelRequests++
                is RepliesRequest -> repliesRequests++
            }

            // With no blocked ids, the first page is passed through unchanged. Any error response
            // ends the whole collection and returns that response.
            if (interestIds.isEmpty() || !result.isSuccessful) return complete(result)
            val value = result.body() ?: throw Exception("Null body for successful response")
            val data = value.data

            if (data.isEmpty()) {
                hasMore = false
            } else {
                val ordered = when (request.order) {
                    // TOP pages are walked last-to-first, so the list is built in the reverse of
                    // the server's order.
                    CommentOrder.TOP -> data.reversed()
                    CommentOrder.BOTTOM -> data
                }
                var limitReached = false
                val add = { comment: PostCommentResponse -> list.add(comment) }

                for (datum in ordered) {
                    // A blocked author's comment is dropped unless it is top-level and still has
                    // visible replies after filtering; in that case it is marked isBlocked.
                    if (datum.author.id in interestIds) {
                        // A blocked author's comment is kept only for its visible replies
                        if (request is TopLevelRequest && datum.replies.data.isNotEmpty()) {
                            val replies = loadReplies(datum, request, interestIds)
                            accumulate(replies)
                            if (!replies.response.isSuccessful) return complete(replies.response)
                            val body = replies.response.body()
                                ?: throw Exception("replies response null body")
                            if (body.data.isNotEmpty()) {
                                // This check runs after the replies request, so a full list still
                                // costs that request before it stops.
                                if (list.size == limit) {
                                    limitReached = true
                                    break
                                }
                                add(datum.copy(isBlocked = true, replies = body))
                            }
                        }
                        continue
                    }
                    // Extra items on a page are dropped. limitReached then keeps hasMore true,
                    // because the server's end flag no longer describes the list.
                    if (list.size == limit) {
                        limitReached = true
                        break
                    }
                    if (request is TopLevelRequest && datum.replies.data.isNotEmpty()) {
                        val replies = loadReplies(datum, request, interestIds)
                        accumulate(replies)
                        if (!replies.response.isSuccessful) return complete(replies.response)
                        val body = replies.response.body()
                            ?: throw Exception("replies response null body")
                        add(datum.copy(replies = body))
                    } else {
                        add(datum)
                    }
                }

                when (request.order) {
                    CommentOrder.TOP -> {
                        // hasMore becomes false only when the server marked this page as the end
                        // and nothing was cut off. The offset moves to the first item in server
                        // order, which is the last one walked.
                        hasMore = !(value.extra.isLast && !limitReached)
                        offset = data.first().intId
                    }
                    CommentOrder.BOTTOM -> {
                        // BOTTOM order ends on the server's isFirst flag, and the next offset is
                        // the page's last item.
                        hasMore = !(value.extra.isFirst && !limitReached)
                        offset = data.last().intId
                    }
                }
            }

            if (requests == 0) {
                when (request.order) {
                    CommentOrder.TOP -> if (value.extra.isFirst) isFirst = true
                    CommentOrder.BOTTOM -> if (value.extra.isLast) isLast = true
                }
            }
            requests++
        }

        // Extra takes isLast then isFirst. The end reached by paging is !hasMore, and the other
        // end comes from the first page.
        val extra = when (request.order) {
            CommentOrder.TOP -> PostCommentResponse.Container.Extra(!hasMore, isFirst)
            CommentOrder.BOTTOM -> PostCommentResponse.Container.Extra(isLast, !hasMore)
        }
        return complete(Response.success(PostCommentResponse.Container(list, extra)))
    }

    // The first request uses the request's own limit; follow-up pages ask for 20 or 40 items
    private fun pageLimit(request: LinearBarcodeWriter, requests: Int): Int? {
        // The first page uses null, which means request.limit. Example: limit 2 gives null, 20,
        // then 40 for the first three pages; limit 10 gives null, 40, 40.
        val pageLimit = when (request) {
            is TopLevelRequest ->
                if (requests > 0) (if (request.limit == 2 && requests == 1) 1 else 2) * 20 else null
            is RepliesRequest ->
                if (requests > 0) (if (request.limit == 2 && requests == 1) 1 else 2) * 20 else null
        }
        return pageLimit?.takeIf { it > 0 }
    }

    private suspend fun fetchComments(
        request: LinearBarcodeWriter,
        limit: Int?,
        offset: Long?,
    ): Response<PostCommentResponse.Container> {
        return when (request) {
            is TopLevelRequest -> {
                // Top-level requests pass repliesLimit so each comment arrives with a reply
                // preview, and no parent comment is given.
                api.getComments(
                    blogUrl = blogUrl,
                    postId = postServerId,
                    repliesLimit = request.repliesLimit,
                    limit = limit ?: request.limit,
                    order = request.order.value,
                    offset = offset,
                    replyToComment = null,
                )
            }
            is RepliesRequest -> {
                // Replies requests ask for children of commentId and need no nested preview.
                api.getComments(
                    blogUrl = blogUrl,
                    postId = postServerId,
                    repliesLimit = null,
                    limit = limit ?: request.limit,
                    order = request.order.value,
                    offset = offset,
                    replyToComment = request.commentId,
                )
            }
        }
    }
}
