/*
 * Reports a failed VK ID authorization. Stored prefs are cleared first. Then a cancellation is
 * emitted as AuthCancel, and every other failure becomes an AuthError wrapping an IpcException
 * built from the failure description.
 */
package app.auth2

import errors.IpcException
import app.auth.vk.VkAuthProvider
import com.vk.id.VKIDAuthFail
import kotlinx.coroutines.CoroutineScope

internal class AuthFailCoroutine(
    private val repository: VkAuthProvider,
    private val fail: VKIDAuthFail,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val component = repository.authEvents
        clearPrefs(repository)

        if (fail is VKIDAuthFail.Canceled) {
            // Пользователь ткнул "назад", "отмена" или смахнул окошко
            component.emit(
                AuthCancel,
            )
        } else {
            component.emit(
                AuthError(IpcException(fail.description)),
            )
        }
    }
}
