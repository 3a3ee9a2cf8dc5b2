/*
 * Carries one token string with no default, so it is always required.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class WsTokenResponse(
    val token: String,
)
