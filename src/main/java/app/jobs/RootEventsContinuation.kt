/*
 * Passes each root view model event with the activity to a new EventHandler, until the flow ends
 * or collection is cancelled.
 */
package app.jobs

import app.reactions.EventHandler
import to.telnetor.android.ui.root.MainActivity

class RootEventsContinuation(
    private val activity: MainActivity
) {

    suspend fun invokeSuspend() {
        activity.rootViewModel.value.eventFlow
            .collect {
                EventHandler().handleEvent(activity, it)
            }
    }

}
