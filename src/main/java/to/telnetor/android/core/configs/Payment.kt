/*
 * Holds optional donation and message limits, each mapping string keys to minimum and maximum
 * BigDecimal amounts.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class Payment(
    val donation: Limit? = null,
    val message: Limit? = null

) {

    @Keep
    data class Limit(
        val max: Map<String, BigDecimal> = emptyMap(),
        val min: Map<String, BigDecimal> = emptyMap(),
    )
}
