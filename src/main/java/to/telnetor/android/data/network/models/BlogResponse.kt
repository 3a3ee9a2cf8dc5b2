/*
 * Describes one blog from a network response, adding flags, counters, description units, social
 * links and reaction settings to the fields held by BlogBaseResponse.
 */
package to.telnetor.android.data.network.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * The first seven parameters are not properties here and are passed straight to BlogBaseResponse;
 * the JSON key "count" fills blogCounterResponse through SerializedName, and title may be null.
 */
@Keep
class BlogResponse(
    flags: BlogFlagsResponse = BlogFlagsResponse(),
    priceLimits: PriceLimitsResponse = PriceLimitsResponse(),
    owner: UserResponse = UserResponse(),
    title: String? = "",
    maxLevelPrice: Int = 0,
    coverUrl: String = "",
    blogUrl: String = "",
    @SerializedName("count") val blogCounterResponse: BlogCounterResponse = BlogCounterResponse(),
    val isReadOnly: Boolean = false,
    val isBlackListed: Boolean = false,
    val isSubscribed: Boolean = false,
    val isTotalBaned: Boolean = false,
    val isOwner: Boolean = false,
    val subscriptionKind: String = "",
    val description: List<PostUnitResponse> = listOf(),
    val signedQuery: String = "",
    val socialLinks: List<SocialLinkResponse> = listOf(),
    val allowedReactionList: List<String> = listOf(),
    val reactionsDisabled: Boolean = false

) : BlogBaseResponse(flags, priceLimits, owner, title, maxLevelPrice, coverUrl, blogUrl)
