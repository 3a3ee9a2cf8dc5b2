/*
 * Holds one post as Gson parses it from a network response, with content units, teaser, author,
 * counters, reactions, prices and poll. Each field's JSON key is its own name, except intId, which
 * is read from "int_id". The id satisfies Identifiable, and data, advertiserInfo and
 * reactionsDisabled stay mutable after parsing.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import common.Identifiable
import java.math.BigDecimal

/**
 * Keeps the class and its fields from being removed or renamed by shrinking, so reflective parsing
 * still matches field names to JSON keys.
 */
@Keep
data class PostResponse(
    override val id: String,
    var data: List<PostUnitResponse>,
    val hasAccess: Boolean = false,
    val isPublished: Boolean = false,
    val isPinned: Boolean = false,
    val publishTime: Long = 0L,
    val comments: PostCommentResponse.Container = PostCommentResponse.Container(),
    val count: PostCounterResponse = PostCounterResponse(),
    val reacted: ReactedResponse? = null,
    val reactionCounters: List<ReactionResponse> = listOf(),
    val currencyPrices: Map<String, BigDecimal> = mapOf(),
    val isLiked: Boolean = false,
    val signedQuery: String = "",
    @SerializedName("int_id") val intId: Long = 0L,
    val teaser: List<PostUnitResponse> = listOf(),
    val user: BloggerResponse,
    val title: String? = null,
    val tags: List<TagResponse> = listOf(),
    val subscriptionLevel: LevelResponse? = null,
    val isCommentsDenied: Boolean = false,
    val createdAt: Long = 0L,
    val poll: PollResponse? = null,
    var advertiserInfo: String = "",
    var reactionsDisabled: Boolean = false
) : Identifiable
