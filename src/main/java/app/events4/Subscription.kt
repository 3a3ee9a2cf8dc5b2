/*
 * A BlogEventModel event holding price, period, user, level name and the overridden timestamp.
 */
package app.events4

import java.math.BigDecimal

data class Subscription(val price: BigDecimal, val period: Int, val user: ServerUser, val levelName: String, override val timestamp: Long): BlogEventModel()
