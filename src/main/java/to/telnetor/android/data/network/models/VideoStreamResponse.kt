/*
 * Holds one video stream as a Gson-mapped network model, with nested types for chat limits,
 * counters and the owning user. @Keep on each class stops shrinking from renaming the fields that
 * Gson matches by name.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import common.Identifiable

/**
 * Only intId carries an explicit JSON key, int_id. Every other property is matched by its own
 * name. Implementing Identifiable exposes the string id.
 */
@Keep
data class VideoStreamResponse(
    override val id: String = "",
    @SerializedName("int_id")
    val intId: Long,
    val hasChat: Boolean = false,
    val isChatModerator: Boolean = false,
    val hasAccess: Boolean = false,
    val createdAt: Long = 0,
    val publishTime: Long = 0,
    val startTime: Long? = null,
    val isLiked: Boolean = false,
    val isOnline: Boolean = false,
    val isDeleted: Boolean = false,
    val daNick: String = "",
    val subscriptionLevel: LevelResponse? = null,
    val title: String = "",
    val teaser: List<PostUnitResponse> = listOf(),
    val data: List<PostUnitResponse> = listOf(),
    val description: List<PostUnitResponse> = listOf(),
    val chatSettings: ChatSettings,
    val count: Count = Count(),
    val wsStreamChannel: String = "",
    val wsChatChannel: String = "",
    val wsChatChannelPrivate: String? = null,
    val wsStreamViewersChannel: String? = null,
    val user: User? = null,
) : Identifiable {
    /**
     * Both timeouts default to zero when built in Kotlin without arguments.
     */
    @Keep
    data class ChatSettings(
        val sameMessageTimeout: Int = 0,
        val anyMessageTimeout: Int = 0,
    )

    /**
     * Holds the viewer and like counters, each defaulting to zero.
     */
    @Keep
    data class Count(
        val viewers: Int = 0,
        val likes: Int = 0,
    )

    /**
     * Unlike the outer class, no field here has a default, so code that builds a User must pass
     * every value.
     */
    @Keep
    data class User(
        val id: Long,
        val name: String,
        val hasAvatar: Boolean,
        val avatarUrl: String,
        val blogUrl: String,
    )
}
