/*
 * A BlogEventModel event with Subscription's fields, kept as its own type for matching.
 */
package app.events4

import java.math.BigDecimal

data class SubscriptionRenew(val price: BigDecimal, val period: Int, val user: ServerUser, val levelName: String, override val timestamp: Long): BlogEventModel()
