/*
 * Bundles one auth config per provider; each field defaults to a no-argument instance, so
 * TelnetorConfig() needs no arguments.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class TelnetorConfig(
    val vkId: VKIDOAuthConfig = VKIDOAuthConfig(),
    val mail: OAuthConfig = OAuthConfig(),
    val ok: OAuthConfig = OAuthConfig(),
    val google: GoogleOAuthConfig = GoogleOAuthConfig(),
    val youtube: GoogleOAuthConfig = GoogleOAuthConfig(),
    val fb: FBOAuthConfig = FBOAuthConfig(),
    val twitch: OAuthConfig = OAuthConfig(),
    val phone: CommonAuthConfig = CommonAuthConfig()
)
