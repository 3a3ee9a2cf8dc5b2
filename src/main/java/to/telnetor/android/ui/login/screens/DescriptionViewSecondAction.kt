package to.telnetor.android.ui.login.screens

import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Second click action handed to DescriptionView; requests a new pin code.
 */
private class DescriptionViewSecondAction(
    private val viewModel: LoginPhoneViewModel,
) : () -> Unit {
    /**
     * Every click sends a new request; nothing here blocks repeated clicks.
     */
    override fun invoke() {
        viewModel.requestPinCode()
    }
}
