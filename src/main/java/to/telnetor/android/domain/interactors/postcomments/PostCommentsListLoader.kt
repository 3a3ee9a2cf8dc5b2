/*
 * Loads a post's comments from the API page by page and drops those written by blocked users,
 * making more requests until the requested count is filled or the server reports the edge of the
 * list. The blocked-user set is read once from the local database and cached until
 * resetBlockedUserIds clears it. For page requests, each comment's replies are filtered too, and
 * if fewer than the limit remain, a recursive call fetches more replies of that comment. The
 * returned container gets first/last flags recomputed from where the loop stopped, so pagination
 * matches the filtered list.
 */
package to.telnetor.android.domain.interactors.postcomments

import android.util.Log
import api.ApiService as TelnetorApi
import retrofit2.Response
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.PostCommentsOrder
import to.telnetor.android.domain.interactors.CommentDao

/**
 * Цель класса - формирование списка комментариев с учетом пользователей в черном списке.
 * Если после фильтрации ответов на комментарий осталось меньше лимита, то выполняется
 * дополнительный запрос с адресом (комментарий, ответы на который запрашиваются).
 *
 * Помимо этого из-за возможных дыр в списке нам мало получить M комментариев,
 * нужно уметь формировать пагинацию (именно для этого списка) для конечного результата.
 * В этом и есть основная сложность.
 */
internal class PostCommentsListLoader(
    private val postId: String,
    private val blogUrl: String,
    private val userRepository: CommentDao,
    private val commentsApi: TelnetorApi,
    private val offsetProvider: ((Int, PostCommentsPageRequest) -> Int?)?,
) {
    /**
     * Cached server ids of blocked authors; null means not loaded yet, and both accessors are
     * synchronized on this instance.
     */
    private var blockedUserIds: Set<String>? = null

    @Synchronized
    private fun currentBlockedUserIds(): Set<String> {
        if (blockedUserIds == null) {
            // Blocked users with a null server id are dropped, so they never match any author.
            blockedUserIds = userRepository.database.blockedUsers().selectAll()
                .mapNotNull { it.user.serverId }.toSet()
            logDebug { "reloaded blocked users $blockedUserIds" }
        }
        return blockedUserIds!!
    }

    /**
     * Reads the cache on every call, so after a reset the next filtered comment reloads the set
     * from the database.
     */
    private val commentFilter = { comment: PostCommentResponse ->
        !currentBlockedUserIds().contains(comment.author.id)
    }

    /**
     * The target size is the page's count, and nothing is carried over at the start.
     */
    suspend fun getPostComments(pageRequest: PostCommentsPageRequest): Response<PostCommentResponse.Container> {
        return getPostCommentsInner(
            pageRequest = pageRequest,
            requestSize = pageRequest.count(),
            remaining = emptyList(),
        )
    }

    /**
     * remaining holds items already accepted (filtered replies from an earlier response) that
     * count toward requestSize and stay at the front of the result.
     */
    private suspend fun getPostCommentsInner(
        pageRequest: PostCommentsPageRequest,
        requestSize: Int,
        remaining: List<PostCommentResponse>,
    ): Response<PostCommentResponse.Container> {
        val blockedUserIds = currentBlockedUserIds()
        val resultComments = ArrayList<PostCommentResponse>(requestSize)
        resultComments.addAll(remaining)

        // Starts at the page's offset and after each non-empty response moves to the id at the
        // edge the walk reached.
        var currentOffset: Long? = pageRequest.offset()
        var isFirstPage = false
        var isLastPage = false
        var isEndReached = false
        var callCount = 0
        while (resultComments.size < requestSize && !isEndReached) {
            // offsetProvider may give a fetch size for each call index; null, zero or negative
            // falls back to the page's count.
            val overlapLimit = offsetProvider?.invoke(callCount, pageRequest)?.takeIf { it > 0 }

            val response = commentsApi.fetchPostComments(
                postId,
                blogUrl,
                (pageRequest as? PostCommentsPageRequest.PageRequestParams)?.limit,
                overlapLimit ?: pageRequest.count(),
                pageRequest.order().value,
                currentOffset,
                (pageRequest as? PostCommentsPageRequest.ReplyPageRequest)?.commentId,
            )
            logDebug {
                "request($callCount) $pageRequest, overlapLimit=$overlapLimit, " +
                    "currentOffset=$currentOffset,size ${resultComments.size}/$requestSize, " +
                    "blockedUsersServerIds=$blockedUserIds, ok ${response.isSuccessful}"
            }

            // With no blocked users, or on an HTTP failure, the server response is returned as is,
            // so filtering and flag rewriting happen only when someone is blocked; a successful
            // response with a null body throws.
            val responseBody = if (blockedUserIds.isNotEmpty() && response.isSuccessful) {
                response.body() ?: throw Exception("Null body for successful response")
            } else {
                return response
            }

            with(responseBody.data) {
                // An empty list ends the loop without moving the offset.
                if (isEmpty()) {
                    logDebug { "response($callCount) empty, ${responseBody.extra}" }
                    isEndReached = true
                    // Если пришел пустой список то больше лезть не стоит
                    return@with
                }

                // При порядке TOP ответ обходится с конца, а комментарии вставляются в начало списка
                val filteredComments = if (pageRequest.order() == PostCommentsOrder.TOP) {
                    // asReversed is a reversed view; walking it and inserting at index 0 keeps
                    // server order, e.g. [a,b,c] is walked c,b,a and ends as [a,b,c].
                    asReversed()
                } else {
                    this
                }
                    .asSequence()
                    .filter(commentFilter)
                var hasNotUsedItems = false
                for (comment in filteredComments) {
                    // Being full while filtered items are still left means this response has an
                    // unused tail, so the end must not be reported.
                    if (resultComments.size == requestSize) {
                        // не просто выходим, нам нужно сообщить о наличии хвоста
                        hasNotUsedItems = true
                        break
                    }
                    var commentToAdd = comment
                    // Replies are expanded only for top-level page requests; the nested
                    // ReplyPageRequest call never expands further.
                    if (pageRequest is PostCommentsPageRequest.PageRequestParams && comment.replies.data.isNotEmpty()) {
                        // Ответы на ответы сохраняем в том же порядке, что получили от сервера
                        val requestCount = pageRequest.limit
                        val filteredReplies = comment.replies.data.filter(commentFilter)
                        // Example: limit 5, the server sent 5 replies and 2 are by blocked
                        // authors, so 3 remain and a TOP fetch offset at the first reply's id
                        // tries to add 2 more.
                        val replies = if (filteredReplies.size < requestCount && comment.replies.data.isNotEmpty()) {
                            getPostCommentsInner(
                                requestSize = requestCount,
                                pageRequest = PostCommentsPageRequest.ReplyPageRequest(
                                    commentId = comment.intId,
                                    limit = requestCount,
                                    order = PostCommentsOrder.TOP,
                                    offset = comment.replies.data.firstOrNull()?.intId,
                                ),
                                remaining = filteredReplies,
                            )
                        } else {
                            Response.success(comment.replies)
                        }
                        // A failed reply fetch aborts the whole page with that error response.
                        if (!replies.isSuccessful) {
                            return replies
                        }
                        commentToAdd = comment.copy(
                            replies = replies.body()!!,
                        )
                    }

                    if (pageRequest.order() == PostCommentsOrder.TOP) {
                        // push top
                        resultComments.add(0, commentToAdd)
                    } else {
                        resultComments.add(commentToAdd)
                    }
                }

                // The end counts as reached only if the server marks this page as the edge in the
                // walking direction and no filtered item was left unused.
                isEndReached = when (pageRequest.order()) {
                    PostCommentsOrder.TOP -> responseBody.extra.isLast && !hasNotUsedItems
                    PostCommentsOrder.BOTTOM -> responseBody.extra.isFirst && !hasNotUsedItems
                }

                // TOP continues from the response's first item and BOTTOM from its last, the item
                // the walk reached last.
                currentOffset = when (pageRequest.order()) {
                    PostCommentsOrder.TOP -> first().intId
                    PostCommentsOrder.BOTTOM -> last().intId
                }

                logDebug {
                    "response($callCount) size ${resultComments.size}/$requestSize, ${responseBody.extra}, " +
                        "hasNotUsedItems $hasNotUsedItems, isEndReached $isEndReached"
                }
            }
            // Only the first response decides whether the starting page already touched the
            // opposite edge; the log runs before the flags are set, so it prints false.
            if (callCount == 0) {
                // В качестве флагов        берется не сам факт получения, а соответствие места получения данных порядку и extra!
                logDebug { "calculate isFirstPage $isFirstPage, isLastPage $isLastPage" }
                when (pageRequest.order()) {
                    PostCommentsOrder.TOP -> if (responseBody.extra.isFirst) isFirstPage = true
                    PostCommentsOrder.BOTTOM -> if (responseBody.extra.isLast) isLastPage = true
                }
            }
            callCount++
        }

        // For TOP, isFirst reports whether the walk reached the end and isLast whether the first
        // page was first; BOTTOM mirrors this with isLast and isFirst swapped.
        val container = PostCommentResponse.Container(
            data = resultComments,
            extra = when (pageRequest.order()) {
                PostCommentsOrder.TOP -> PostCommentResponse.Container.Extra(
                    isFirst = isEndReached,
                    isLast = isFirstPage,
                )
                PostCommentsOrder.BOTTOM -> PostCommentResponse.Container.Extra(
                    isFirst = isLastPage,
                    isLast = isEndReached,
                )
            },
        )
        logDebug { "return size ${resultComments.size}, ${container.extra}" }
        return Response.success(container)
    }

    @Synchronized
    fun resetBlockedUserIds() {
        logDebug { "reset blocked users $blockedUserIds" }
        blockedUserIds = null
    }

    private inline fun logDebug(message: () -> String) {
        // The message lambda is only evaluated when diagnostics are enabled, so building the
        // string costs nothing otherwise.
        if (Diagnostics.isEnabled) {
            Log.println(Log.DEBUG, "PostCommentsListLoader", message())
        }
    }
}
