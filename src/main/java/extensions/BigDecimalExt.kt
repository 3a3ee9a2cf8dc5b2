package extensions

import java.math.BigDecimal

/** True for a zero amount whatever its scale (0, 0.00). */
fun BigDecimal.isZero(): Boolean = signum() == 0
