/*
 * A BlogEventModel event carrying price, period, user and level name, shaped like Subscription.
 */
package app.events4

import java.math.BigDecimal

data class SubscriptionLevelUpgrade(val price: BigDecimal, val period: Int, val user: ServerUser, val levelName: String, override val timestamp: Long): BlogEventModel()
