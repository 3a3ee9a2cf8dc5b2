/*
 * Wraps one call that refreshes the session's user name and returns that call's result unchanged.
 */
package app.login2

import to.telnetor.android.ui.login.viewmodels.SendUserNameViewModel

class UserNameSubmitAction(
    private val viewModel: SendUserNameViewModel,
    private val userName: String,
) {
    suspend fun run() = viewModel.userSession.refreshUserName(userName)
}
