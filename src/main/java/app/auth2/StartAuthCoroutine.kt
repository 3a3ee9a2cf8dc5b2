/*
 * Starts VK ID authorization with PKCE. A fresh random verifier is saved to prefs, then authorize
 * is called with a challenge derived from it, a state from buildDeviceKey and the email scope. If
 * any step throws, prefs are cleared and AuthError is emitted on authEvents.
 */
package app.auth2

import android.util.Base64
import androidx.core.content.edit
import app.auth.vk.VkAuthProvider
import com.vk.id.VKID
import com.vk.id.auth.VKIDAuthParams
import kotlinx.coroutines.CoroutineScope
import java.security.SecureRandom

internal class StartAuthCoroutine(
    private val repository: VkAuthProvider,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val component = repository.pkce
        val e = runCatching {
            // 96 random bytes encode to 128 URL-safe characters, with no padding and no line
            // breaks.
            val bytes = ByteArray(96)
            SecureRandom().nextBytes(bytes)
            val verifier = Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)

            // AuthCodeCoroutine reads this key when the code arrives, so the verifier must be
            // stored before authorize is called.
            repository.prefs.edit {
                putString("code_verifier", verifier)
            }

            VKID.instance.authorize(
                repository.authCallback,
                VKIDAuthParams {
                    state = buildDeviceKey(repository)
                    codeChallenge = component.deriveChallenge(verifier)
                    scopes = setOf("email")
                },
            )
        }.exceptionOrNull()
        if (e != null) {
            clearPrefs(repository)
            repository.authEvents.emit(AuthError(e))
        }
    }
}
