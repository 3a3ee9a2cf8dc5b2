package to.telnetor.android.core.configs

import androidx.annotation.Keep

/**
 * Defaults allow no-argument construction, which TelnetorConfig uses for its fb field.
 */
@Keep
data class FBOAuthConfig(
    val appId: String = "",
    val clientToken: String = "",
    val urlScheme: String = "",
    override val enableInCountriesISO: List<String> = emptyList(),
    override val disableInCountriesISO: List<String> = emptyList(),
) : IAuthConfig
