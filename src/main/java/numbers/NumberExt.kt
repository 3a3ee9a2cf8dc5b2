package numbers

import java.math.BigDecimal

/** True for an amount below zero. */
val BigDecimal.isReverse: Boolean get() = signum() < 0
