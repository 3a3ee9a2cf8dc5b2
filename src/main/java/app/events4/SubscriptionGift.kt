/*
 * Same fields as Subscription, but a separate type, so equals never matches across the two.
 */
package app.events4

import java.math.BigDecimal

data class SubscriptionGift(val price: BigDecimal, val period: Int, val user: ServerUser, val levelName: String, override val timestamp: Long): BlogEventModel()
