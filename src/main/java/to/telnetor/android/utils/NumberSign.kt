package to.telnetor.android.utils

import java.math.BigDecimal

/** Above zero (PaidEditorObtainEvent). */
fun BigDecimal.isPositive(): Boolean = signum() > 0
