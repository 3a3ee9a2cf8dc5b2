/*
 * Resets the view model's result state to the initial login event.
 */
package app.login2

import app.login.LoginVariantEvent
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel

suspend fun emitInitialState(viewModel: LoginVariantViewModel) {
    viewModel.resultState.value = LoginVariantEvent.Initial
}
