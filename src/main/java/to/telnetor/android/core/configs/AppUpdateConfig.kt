/*
 * Immutable update settings whose web update address defaults to null when absent.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class AppUpdateConfig(
    val webUpdateUrl: String? = null
)
