package to.telnetor.android.ui.login.screens

import androidx.compose.ui.text.input.TextFieldValue
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/**
 * Handler for pin code input changes.
 *
 * This class handles the input changes of the pin code and sends it to the ViewModel for processing.
 */
internal class PinCodeInputHandler(
    private val viewModel: LoginPhoneViewModel,
) : (TextFieldValue) -> Unit {
    override fun invoke(
        p1: TextFieldValue,
    ) {
        // The whole TextFieldValue, selection included, is passed on unchanged; no filtering
        // happens here.
        viewModel.inputPinCode(p1)
    }
}
