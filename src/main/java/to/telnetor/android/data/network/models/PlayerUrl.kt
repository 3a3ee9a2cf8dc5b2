/*
 * Pairs a nullable player URL with a nullable, reassignable stream type.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class PlayerUrl(
    var type: PlayerUrlType?,
    val url: String?,
)
