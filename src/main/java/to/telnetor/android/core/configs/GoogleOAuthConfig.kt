/*
 * Holds a client id and the two country lists required by IAuthConfig; each defaults to empty.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class GoogleOAuthConfig(
    val clientId: String = "",
    override val enableInCountriesISO: List<String> = emptyList(),
    override val disableInCountriesISO: List<String> = emptyList()
) : IAuthConfig
