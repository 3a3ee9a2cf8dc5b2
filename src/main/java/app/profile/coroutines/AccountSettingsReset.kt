/*
 * Clears the account settings message by setting state to NoMessage.
 */
package app.profile.coroutines

import app.state.NoMessage
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel

internal suspend fun AccountSettingsReset(viewModel: AccountSettingsViewModel) {
    viewModel.state.value = NoMessage
}
