/*
 * Pairs a config with a reassignable list of auth types, which starts empty.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep
import to.telnetor.android.ui.login.models.AuthType

@Keep
data class Login(
    val config: TelnetorConfig = TelnetorConfig(),
    var availableAuthType: List<AuthType> = emptyList(),
)
