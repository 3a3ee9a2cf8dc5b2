/*
 * Wraps a received string in a TextFieldValue and launches PhoneCodeRequester in the view model's
 * scope with Mf.a_2.a as context.
 */
package app.login2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.compose.ui.text.input.TextFieldValue
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

class PhoneInputCollector(
    private val viewModel: LoginPhoneViewModel,
) {
    suspend fun emit(phone: String) {
        val value = TextFieldValue(phone)
        // The launched job belongs to viewModelScope, so it keeps running after this suspend call
        // returns.
        viewModel.viewModelScope.launch(
            Mf.a_2.a
        ) {
            PhoneCodeRequester(viewModel, value).invoke(this)
        }
    }
}
