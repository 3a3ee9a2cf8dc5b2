/*
 * Holds one boolean per notification kind, each false unless set, so an instance built without
 * arguments has every switch off.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class NotificationSwitchResponse(
    val newReply: Boolean = false,
    val newReferalBlogger: Boolean = false,
    val newStream: Boolean = false,
    val newDonation: Boolean = false,
    val newPromo: Boolean = false,
    val newTarget: Boolean = false,
    val otherNews: Boolean = false,
    val newComment: Boolean = false,
    val newMessage: Boolean = false,
    val newPost: Boolean = false,
    val newReferal: Boolean = false,
    val newSubscriber: Boolean = false,
    val buyMessage: Boolean = false,
    val cyviLia: Boolean = false,
)
