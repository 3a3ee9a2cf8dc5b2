/*
 * Stores one GetPinCodeButton call's phone state, view model and change flags so Compose can rerun
 * exactly that call when its restart scope fires.
 */
package to.telnetor.android.ui.login.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import loginstate.PhoneViewState
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Content for GetPinCodeButton.
 *
 * Re-invokes GetPinCodeButton with the captured parameters when its scope recomposes.
 */
private class GetPinCodeButtonContent(
    private val phoneViewStateValue: PhoneViewState,
    private val viewModel: LoginPhoneViewModel,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The p2 argument goes unused; the captured flags, with bit 0 set, pass through
        // updateChangedFlags.
        GetPinCodeButton(phoneViewStateValue, viewModel, p1, updateChangedFlags(changed or 1))
    }
}
