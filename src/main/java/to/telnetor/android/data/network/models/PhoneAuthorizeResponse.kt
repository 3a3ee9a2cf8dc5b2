/*
 * Carries a phone authorization reply; SerializedName maps snake_case JSON keys to camelCase
 * properties, and expiresIn stays a String.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneAuthorizeResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("expires_in")
    val expiresIn: String
)
