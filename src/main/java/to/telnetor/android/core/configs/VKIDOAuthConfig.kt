package to.telnetor.android.core.configs

import androidx.annotation.Keep

/**
 * Различные конфиги относящиеся к авторизации через ВКИД
 */
@Keep
data class VKIDOAuthConfig(
    val clientId: String = "",
    val redirectUri: String = "",
    override val enableInCountriesISO: List<String> = emptyList(),
    override val disableInCountriesISO: List<String> = emptyList(),
): IAuthConfig
