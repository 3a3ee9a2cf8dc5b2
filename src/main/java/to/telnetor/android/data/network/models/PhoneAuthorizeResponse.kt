package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import annotations4.NameAlias

/**
 * expiresIn is a String here, unlike the Long used in PhoneCodeResponse.
 */
@Keep
data class PhoneAuthorizeResponse(
    @NameAlias("code")
    val code: String,
    @NameAlias("client_id")
    val clientId: String,
    @NameAlias("expires_in")
    val expiresIn: String
)
