/*
 * Models a comment received over the network; every property has a default, so an absent field
 * yields an empty value, zero, false or null.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PostCommentResponse(
    val id: String = "",
    val intId: Long = 0,
    val parentId: Long? = null,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val author: UserResponse = UserResponse(),
    val post: Post = Post(),
    val data: List<PostUnitResponse> = emptyList(),
    val reactionCounters: List<ReactionResponse> = emptyList(),
    val reacted: ReactedResponse = ReactedResponse(),
    val isBlocked: Boolean = false,
    val isUpdated: Boolean = false,
    val isDeleted: Boolean = false,
    val replyCount: Int = 0,
    val replies: Container = Container(),
    val replyId: Long? = null,
    val replyToUser: UserResponse? = null,
) {
    @Keep
    data class Post(val id: String = "")

    /**
     * Holds a page of replies as further PostCommentResponse objects, so comments nest
     * recursively; Extra marks whether the page is the first or the last.
     */
    @Keep
    data class Container(
        val data: List<PostCommentResponse> = emptyList(),
        val extra: Extra = Extra(),
    ) {
        @Keep
        data class Extra(
            val isLast: Boolean = false,
            val isFirst: Boolean = false,
        )
    }
}
