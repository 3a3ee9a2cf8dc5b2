/*
 * Same fields as Refund but a distinct BlogEventModel subtype, so a `when` can tell them apart.
 */
package app.events4

import java.math.BigDecimal

data class RefundLocked(val price: BigDecimal, val user: ServerUser, override val timestamp: Long): BlogEventModel()
