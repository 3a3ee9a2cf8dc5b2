/*
 * Holds one optional string, null unless a value is supplied.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class Support(
    val webView: String? = null,
)
