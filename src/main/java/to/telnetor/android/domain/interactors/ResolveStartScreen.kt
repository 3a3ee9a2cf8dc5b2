/*
 * Chooses the route for the first screen after login, finishing login now or once a user name
 * arrives, then emits on the start-screen flow before returning the route.
 */
package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.profile.ProfileRepository
import websocket.WebSocketInteractor

/**
 * Picks the first screen after login and signals that the choice is made.
 */
suspend fun resolveStartScreen(interactor: WebSocketInteractor): String {
    val repository = interactor.profileStore as ProfileRepository
    val screen = if (repository.profile.requireNameAfterLogin) {
        val onNameReady = { interactor.completeLogin() }
        // A blank name, such as an empty or spaces-only string, sends the user to "SendUserName";
        // any other name finishes login right away.
        if (repository.profile.userName.isBlank()) {
            // The coroutine is launched in the app scope, so this function returns without
            // waiting, and login completes only when awaitUserName resumes.
            AppHelpers.getAppScope().launch {
                interactor.awaitUserName()
                onNameReady()
            }
            "SendUserName"
        } else {
            onNameReady()
            "Main"
        }
    } else {
        "Main"
    }

    (interactor.startScreenEvents as MutableSharedFlow<Unit>).emit(Unit)
    return screen
}
