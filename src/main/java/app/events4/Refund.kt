/*
 * A BlogEventModel event with price, user and timestamp; its fields match RefundLocked, but the
 * two types never compare equal.
 */
package app.events4

import java.math.BigDecimal

data class Refund(val price: BigDecimal, val user: ServerUser, override val timestamp: Long): BlogEventModel()
