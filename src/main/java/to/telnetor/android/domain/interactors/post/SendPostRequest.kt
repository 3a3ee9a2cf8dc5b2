/*
 * Bundles a post's title, data, scheduling and permission flags into one immutable value; only
 * publishTime has a default, null.
 */
package to.telnetor.android.domain.interactors.post

import androidx.annotation.Keep

/**
 * Keeps the class and its member names intact through code shrinking.
 */
@Keep
data class SendPostRequest(
    val title: String?,
    val data: String,
    val publishTime: Long? = null,
    val denyComments: Boolean,
    val denyReactions: Boolean,
    val teaserData: String?,
    val price: String?,
    val subscriptionLevelServerId: String?,
    val advertiserInfo: String?,
    val tags: String?,
    val pollId: String?,
    val waitVideo: Boolean,
)
