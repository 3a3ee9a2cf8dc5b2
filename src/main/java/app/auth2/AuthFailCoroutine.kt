package app.auth2

import app.errors.IpcException
import app.events.KeysetStore
import com.vk.id.VKIDAuthFail
import kotlinx.coroutines.CoroutineScope

internal class AuthFailCoroutine(
    private val repository: KeysetStore,
    private val fail: VKIDAuthFail,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val component = repository.authEvents
        // Saved state is cleared for every kind of failure.
        clearPrefs(repository)

        // A cancel is not an error, so it gets its own event instead of AuthError.
        if (fail is VKIDAuthFail.Canceled) {
            // Пользователь ткнул "назад", "отмена" или смахнул окошко
            component.emit(
                EntityDeleteAdapter,
            )
        } else {
            component.emit(
                AuthError(IpcException(fail.description)),
            )
        }
    }
}
