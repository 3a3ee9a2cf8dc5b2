package app.profile.compose

import app.storage2.BitFlags

/**
 * Each nullable field may be null on its own; chats is a mutable ArrayList, so copy() shares it.
 */
public data class LevelViewState(
    val id: String,
    val title: String,
    val price: String,
    val chats: ArrayList<ChatItem>,
    val offTime: String?,
    val flags: BitFlags<Level.LevelFlags>,
    val data: List<Level.PriceData>,
    val promoId: String?,
    val trial: ServerBadge?,
    val discount: Discount?,
    val description: String?,
    val activationsLeft: Int?,
    val discountEndTime: String?
)
