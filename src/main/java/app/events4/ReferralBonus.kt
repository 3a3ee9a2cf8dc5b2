/*
 * A BlogEventModel event holding a price and user, plus the overridden timestamp.
 */
package app.events4

import java.math.BigDecimal

data class ReferralBonus(val price: BigDecimal, val user: ServerUser, override val timestamp: Long): BlogEventModel()
