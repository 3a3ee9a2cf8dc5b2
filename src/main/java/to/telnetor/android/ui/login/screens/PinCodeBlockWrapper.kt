package to.telnetor.android.ui.login.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import loginstate.PinViewState
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Wrapper for the PinCodeBlock composable.
 *
 * Re-invokes PinCodeBlock with the captured parameters when its scope recomposes.
 */
private class PinCodeBlockWrapper(
    private val pinViewState: PinViewState,
    private val viewModel: LoginPhoneViewModel,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // p2 is ignored. The captured flags with bit 1 set force PinCodeBlock to run again rather
        // than skip.
        PinCodeBlock(pinViewState, viewModel, p1, updateChangedFlags(changed or 1))
    }
}
