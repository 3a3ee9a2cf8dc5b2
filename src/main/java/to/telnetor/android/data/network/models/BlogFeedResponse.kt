/*
 * Holds the viewer's state for one blog, including subscription, blacklist, read-only and ban
 * flags and the allowed reactions.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class BlogFeedResponse(
    val isBlackListed: Boolean = false,
    val isReadOnly: Boolean = false,
    val blogUrl: String = "",
    val isSubscribed: Boolean = false,
    val allowedReactionList: List<String> = emptyList(),
    val reactionsDisabled: Boolean = false,
    val isBlackListedByUser: Boolean = false,
    val subscriptionKind: String = "",
    val isTotalBaned: Boolean = false
)
