package app.auth.vk

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.auth2.AuthCodeCoroutine
import app.auth2.AuthFailCoroutine
import app.auth2.AuthResult
import app.auth2.LogoutCoroutine
import app.auth2.StartAuthCoroutine
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.AuthCodeData
import com.vk.id.auth.VKIDAuthCallback
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1

/**
 * Sign-in through the maker's SDK with PKCE: authorize() starts it, the SDK's code comes back through authCallback
 * and every outcome is emitted on authEvents (AuthSuccess, AuthError, AuthCancel).
 */
class VkAuthProvider(
    val app: App,
    private val scope: CoroutineScope,
    val config: AppConfigV1,
) {
    /** Holds the code verifier between authorize and the returned code. */
    val prefs: SharedPreferences = app.getSharedPreferences("vk_id_auth", Context.MODE_PRIVATE)

    val pkce = Pkce

    val authEvents = MutableSharedFlow<AuthResult>(extraBufferCapacity = 1)

    val authCallback = object : VKIDAuthCallback {
        override fun onAuthCode(data: AuthCodeData, isCompletion: Boolean) {
            scope.launch { AuthCodeCoroutine(this@VkAuthProvider, data.code, data)(this) }
        }

        override fun onFail(fail: VKIDAuthFail) {
            scope.launch { AuthFailCoroutine(this@VkAuthProvider, fail)(this) }
        }
    }

    fun authorize() {
        scope.launch { StartAuthCoroutine(this@VkAuthProvider)(this) }
    }

    fun logout() {
        scope.launch { LogoutCoroutine(this@VkAuthProvider)(this) }
    }

    /** PKCE S256: the challenge is the URL-safe Base64 of the verifier's SHA-256, unpadded. */
    object Pkce {
        fun deriveChallenge(verifier: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII))
            return Base64.encodeToString(digest, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        }
    }
}
