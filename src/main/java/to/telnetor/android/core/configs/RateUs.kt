/*
 * Holds two version limits, both zero unless values are supplied.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class RateUs(
    val maxVersion: Int = 0,
    val maxVersionRS: Int = 0,
)
