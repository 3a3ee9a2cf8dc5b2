/*
 * Wraps a LoginPhoneViewModel as a no-argument callback; each invocation calls resetPhone on it
 * and returns nothing.
 */
package to.telnetor.android.ui.login.screens

import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * First click action handed to DescriptionView.
 */
private class DescriptionViewFirstAction(
    private val viewModel: LoginPhoneViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetPhone()
    }
}
