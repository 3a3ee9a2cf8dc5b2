/*
 * Copies each delete-account state the interactor emits into the view model state, keeping its
 * other fields.
 */
package app.profile.coroutines

import to.telnetor.android.ui.profile.viewmodels.DeleteAccountViewModel

internal suspend fun DeleteAccountViewModel.deleteAccountJob() {
    accountInteractor.deleteAccountState
        .collect { uiState ->
            state.setState { copy(uiState = uiState) }
        }
}
