/*
 * Like GoogleOAuthConfig, but adds a redirect URI; every field defaults to empty.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class OAuthConfig(
    val clientId: String = "",
    val redirectUri: String = "",
    override val enableInCountriesISO: List<String> = emptyList(),
    override val disableInCountriesISO: List<String> = emptyList()
) : IAuthConfig
