/*
 * Turns an authorization code from VK ID into an AuthSuccess event on authEvents, joining it with
 * the code verifier saved by StartAuthCoroutine, a client id from the manifest metadata and the
 * device id. If any step throws, including emit itself, the exception is emitted as AuthError on
 * the same stream.
 */
package app.auth2

import android.content.Context
import android.content.pm.PackageManager
import app.auth.vk.VkAuthProvider
import com.vk.id.auth.AuthCodeData
import kotlinx.coroutines.CoroutineScope

internal class AuthCodeCoroutine(
    private val repository: VkAuthProvider,
    private val code: String,
    private val authCodeData: AuthCodeData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val component = repository.authEvents
        val e = runCatching {
            val codeVerifier = repository.prefs.getString("code_verifier", null) ?: throw Exception("onAuthCode not codeVerifier")
            val context: Context = repository.app
            val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val clientId = meta.metaData.getInt("VKIDClientID").takeIf { id ->
                id > 0
            }?.toString() ?: throw Exception("onAuthCode not clientId")

            val redirectUri = "vk$clientId://vk.ru/blank.html"
            // Prefs are cleared only after the verifier has been copied into a local value.
            clearPrefs(repository)

            component.emit(
                AuthSuccess(
                    code = code,
                    codeVerifier = codeVerifier,
                    state = buildDeviceKey(repository),
                    clientId = clientId,
                    redirectUri = redirectUri,
                    deviceId = authCodeData.deviceId,
                ),
            )
        }.exceptionOrNull()
        if (e != null) {
            component.emit(
                AuthError(e),
            )
        }
    }
}
