/*
 * Logs out in the background, then signals logoutEvents.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.ui.helpers.AppHelpers
import app.startup.AppContainer

class LogoutInteractor(
    private val app: AppContainer,
) {
    private val _logoutEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val logoutEvents: SharedFlow<Unit> = _logoutEvents

    fun logout() {
        // logout returns at once, and the event is emitted only after app.logout finishes, so if
        // app.logout throws, no event goes out.
        AppHelpers.getAppScope().launch(Dispatchers.Default) {
            app.logout()
            _logoutEvents.emit(Unit)
        }
    }
}
