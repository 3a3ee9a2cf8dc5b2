/*
 * Chooses the screen route to open after login from the profile's requireNameAfterLogin flag, then
 * signals loginEvents.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.toolkit.diagnostics.Diagnostics
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.interactors.profile.ProfileInteractor

class LoginInteractor(
    private val profileInteractor: ProfileInteractor,
) {
    private val _loginEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val loginEvents: SharedFlow<Unit> = _loginEvents

    suspend fun login(): String = withContext(Dispatchers.Default) {
        // Sets requireNameAfterLogin to false inside the profile's edit block, so later logins go
        // straight to Main.
        fun reset() {
            if (Diagnostics.enabled) {
                Log.d("Login", "getStartDestination reset requireNameAfterLogin")
            }
            val profile = profileInteractor.profile
            profile.edit().use {
                profile.requireNameAfterLogin = false
            }
        }

        val route = if (profileInteractor.profile.requireNameAfterLogin) {
            if (profileInteractor.profile.userName.isBlank()) {
                if (Diagnostics.enabled) {
                    Log.d("Login", "getStartDestination requireNameAfterLogin")
                }

                // Runs in the app scope and outlives this call: login returns SendUserName at
                // once, and the flag is cleared only when the profile flow first shows a non-blank
                // name.
                AppHelpers.getAppScope().launch {
                    profileInteractor.profileFlow.first { profile -> profile.userName.isNotBlank() }
                    reset()

                    if (Diagnostics.enabled) {
                        Log.d("Login", "getStartDestination requireNameAfterLogin, got name")
                    }
                }

                "SendUserName"
            } else {
                reset()

                "Main"
            }
        } else "Main"
        // With no replay or buffer, this suspends until every current collector takes the event,
        // and the event is lost if none is collecting.
        _loginEvents.emit(Unit)

        return@withContext route
    }
}
