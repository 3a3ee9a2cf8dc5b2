/*
 * Logs out by clearing stored prefs first and then asking VK ID to log out, with LogoutCallback
 * receiving the result.
 */
package app.auth2

import app.auth.vk.VkAuthProvider
import com.vk.id.VKID
import kotlinx.coroutines.CoroutineScope

internal class LogoutCoroutine(
    private val repository: VkAuthProvider,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        clearPrefs(repository)

        VKID.instance.logout(
            LogoutCallback(),
        )
    }
}
