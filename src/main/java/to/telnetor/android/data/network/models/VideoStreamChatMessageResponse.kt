/*
 * Models one video stream chat message decoded from a network response, with nested types for the
 * author, ban details and a paging extra.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class VideoStreamChatMessageResponse(
    val id: Long = 0L,
    val data: List<PostUnitResponse> = emptyList(),
    val author: User = User(),
    val isPrivate: Boolean = false,
) {
    /**
     * The three times are nullable, so an absent value stays null rather than zero.
     */
    @Keep
    data class BanInfo(
        val createTime: Long? = null,
        val expireTime: Long? = null,
        val remainingTime: Long? = null,
        val isTemporary: Boolean = false,
        val isByStream: Boolean = false,
        val isPermanent: Boolean = false,
    )

    @Keep
    data class Extra(
        val isLast: Boolean = false,
        val offset: Long = 0L,
        val isBanned: Boolean = false,
        val banInfo: BanInfo? = null,
    )

    /**
     * Every field has a default, so each of these classes can be built with no arguments.
     */
    @Keep
    data class User(
        val id: Long = 0L,
        val name: String = "",
        val isOwner: Boolean = false,
        val isChatModerator: Boolean = false,
        val avatarUrl: String = "",
    )
}
