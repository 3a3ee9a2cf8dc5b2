/*
 * Auth settings with country enable and disable lists and a service string, all defaulted.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class CommonAuthConfig(
    override val enableInCountriesISO: List<String> = emptyList(),
    override val disableInCountriesISO: List<String> = emptyList(),
    val service: String = "",
) : IAuthConfig
