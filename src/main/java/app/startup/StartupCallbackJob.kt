/*
 * Invokes the callback once with the app coroutine scope if the user is authorized, then passes
 * every update from the application's event source to an EventHandler that wraps the same
 * callback.
 */
package app.startup

import app.lambda.SwitchLambda
import app.reactions.EventHandler
import app.ui.helpers.AppHelpers

class StartupCallbackJob(val callback: SwitchLambda) {
    suspend fun run() {
        val isCurrentUser = AppHelpers.getAuthRepository().isAuthorized()
        if (isCurrentUser) {
            callback(AppHelpers.getCoroutineScope())
        }
        // The shared flow never completes, so this suspends until cancellation.
        AppHelpers.getApplicationInstance()
            .getEventSource()
            .updates
            .flow
            .collect(EventHandler(7, callback))
    }
}
