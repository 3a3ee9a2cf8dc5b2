/*
 * Routes an incoming Intent. One with a data URI and the action "ACTION_OAUTH" reaches the login
 * view model as a CustomTabsResult; any other goes to the root view model as an IntentEvent.
 */
package app.jobs

import android.content.Intent
import app.events2.IntentEvent
import app.login.CustomTabsResult
import to.telnetor.android.ui.root.MainActivity

class IntentContinuation(
    private val intent: Intent,
    private val activity: MainActivity
) {

    fun invokeSuspend() {
        val uri = intent.data
        if (uri != null && intent.action == "ACTION_OAUTH") {
            val event = CustomTabsResult(uri)
            activity.loginViewModel.value.handleEvent(event)
        } else {
            val event = IntentEvent(intent)
            activity.rootViewModel.value.handleEvent(event)
        }
    }

}
