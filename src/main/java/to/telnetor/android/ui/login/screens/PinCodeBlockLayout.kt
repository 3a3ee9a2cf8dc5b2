package to.telnetor.android.ui.login.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import loginstate.PinViewState
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Layout for the pin code block.
 *
 * This class is responsible for rendering the pin code input field and the description view.
 * It also handles the loading state of the pin code.
 *
 * @param pinViewState The state of the pin input.
 * @param viewModel The view model for the login phone screen.
 * @param dirty Change flags of the enclosing PinCodeBlock call.
 */
private class PinCodeBlockLayout(
    private val pinViewState: PinViewState,
    private val viewModel: LoginPhoneViewModel,
    private val dirty: Int,
) : Function3<Boolean, Composer, Int, Unit> {
    override fun invoke(
        isLoading: Boolean,
        composer: Composer,
        p2: Int,
    ) {
        // The two branches open groups with different keys, so the spinner and the input content
        // are never treated as the same group.
        if (isLoading) {
            composer.startReplaceableGroup(1811124579)
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            }
        } else {
            // This key must stay distinct from the loading branch key.
            composer.startReplaceableGroup(1811124918)
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // PinCodeView gets 0 as its changed flags, so it compares its own arguments.
                PinCodeView(
                    pinViewState.pinCode,
                    pinViewState.isLoading,
                    PinCodeInputHandler(viewModel),
                    composer,
                    0,
                )
                // Only the pinViewState bits of dirty (mask 0xe) are passed on, and a constant is
                // set for the viewModel argument.
                DescriptionView(pinViewState, viewModel, composer, dirty and 0xe or 0x40)
            }
        }
        // This closes whichever group the branch above started; each branch must start exactly
        // one.
        composer.endReplaceableGroup()
    }
}
