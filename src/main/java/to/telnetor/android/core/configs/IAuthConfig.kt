/*
 * Every auth config type must expose these two country lists.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
interface IAuthConfig {
    val enableInCountriesISO: List<String>
    val disableInCountriesISO: List<String>
}
