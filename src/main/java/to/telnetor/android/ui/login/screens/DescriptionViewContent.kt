/*
 * Captures one DescriptionView call's pin state, view model and change flags so that call can be
 * replayed with the composer supplied at restart.
 */
package to.telnetor.android.ui.login.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import loginstate.PinViewState
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Content for DescriptionView.
 *
 * Re-invokes DescriptionView with the captured parameters when its scope recomposes.
 */
private class DescriptionViewContent(
    private val pinViewState: PinViewState,
    private val viewModel: LoginPhoneViewModel,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The p2 argument goes unused; the saved flags get their low bit set before
        // updateChangedFlags adjusts them.
        DescriptionView(pinViewState, viewModel, p1, updateChangedFlags(changed or 1))
    }
}
