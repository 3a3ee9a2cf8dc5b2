/*
 * Describes one subscription level for display: id, title, price, chats as Ints, subscription
 * flags and post units, plus an optional promo, trial badge, discount, description, activations
 * left and end times.
 */
package app.profile.compose

import app.cache.entities.SubscriptionFlag
import app.storage2.Flags32
import to.telnetor.android.data.db.entities.PostUnit

public data class LevelViewState(
    val id: String,
    val title: String,
    val price: String,
    val chats: ArrayList<Int>,
    val offTime: String?,
    val flags: Flags32<SubscriptionFlag>,
    val data: List<PostUnit>,
    val promoId: String?,
    val trial: ServerBadge?,
    val discount: Discount?,
    val description: String?,
    val activationsLeft: Int?,
    val discountEndTime: String?
)
