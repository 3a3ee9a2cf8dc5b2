/*
 * Submits the name typed into the view model's name field. A blank name returns at once without
 * changing state; otherwise isSendInProgress is set, UserNameSubmitAction runs on the main
 * dispatcher, and the result decides between passing EntityMapper to eventChannel and sending a
 * ShowAlert through the router.
 */
package app.login2

import app.country.EntityMapper
import app.events2.ShowAlert
import concurrency.AppSchedulers
import core.getApplicationInstance
import kotlinx.coroutines.withContext
import to.telnetor.android.ui.login.viewmodels.SendUserNameViewModel

class ContinueWithUserName(
    private val viewModel: SendUserNameViewModel,
) {
    suspend fun run() {
        val userName = viewModel.uiState.value.nameField.text
        if (userName.isBlank()) return
        viewModel.uiState.value = viewModel.uiState.value.copy(isSendInProgress = true)
        val result = withContext(AppSchedulers.mainDispatcher) { UserNameSubmitAction(viewModel, userName).run() }
        if (!result.isFailure) {
            viewModel.eventChannel.p(EntityMapper)
        } else {
            viewModel.router.m(
                ShowAlert(getApplicationInstance().getString(2131951645), true)
            )
        }
    }
}
