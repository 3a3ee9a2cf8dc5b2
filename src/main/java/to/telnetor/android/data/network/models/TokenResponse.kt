/*
 * Holds an access token, its lifetime and a refresh token.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The annotations target backing fields, mapping snake_case JSON keys onto camelCase properties.
 */
@Keep
data class TokenResponse(
    @field:SerializedName("access_token")
    val accessToken: String,
    @field:SerializedName("expires_in")
    val expiresIn: Long,
    @field:SerializedName("refresh_token")
    val refreshToken: String
)
