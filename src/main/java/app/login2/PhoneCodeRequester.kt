/*
 * Handles one edit of the SMS code field: it stores the text, and once six characters are present
 * it logs in with the phone and the saved phoneCode. Success marks the user authorized and
 * publishes a LoginResult, while a failure clears the code and either flags it invalid or shows
 * the generic error.
 */
package app.login2

import com.google.crypto.tink.shaded.protobuf.u0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import loginstate.LoginResult
import androidx.compose.ui.text.input.TextFieldValue
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

class PhoneCodeRequester(
    private val viewModel: LoginPhoneViewModel,
    private val value: TextFieldValue,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // An unchanged value.a.b or one longer than six characters is dropped before any state
        // change. For example, "1234567" never reaches codeState.
        if (value.a.b == viewModel.codeState.value.code.a.b || value.a.b.length > 6) return
        val complete = value.a.b.length == 6
        viewModel.codeState.update { it.copy(code = value, isChecking = complete, isInvalidCode = false) }
        if (!complete) return
        // A null phone number ends the request after the code was stored.
        val phone = LoginPhoneViewModel.buildPhoneNumber(viewModel, viewModel.phoneState.value) ?: return
        // mapCatching also turns exceptions thrown by the success block into a failed result, so
        // they reach handleFailure too.
        val code = viewModel.authRepository.loginBySmsCode(phone, value.a.b.trim(), viewModel.phoneCode).mapCatching {
            viewModel.authManager.setAuthorized(true)
            viewModel.screenState.update { state ->
                state.copy(result = LoginResult(viewModel.sessionInteractor.fetchSessionValue()))
            }
        }
        val failure = code.exceptionOrNull() ?: return
        handleFailure(failure)
    }

    private suspend fun handleFailure(e: Throwable) {
        // Other exception types are passed on as null.
        val body = u0_2.p0(e as? Se.f_2)?.error
        // Only this server error keeps the generic error hidden and sets isInvalidCode instead.
        if (body == "invalid_sms_code") {
            viewModel.codeState.update { it.copy(code = TextFieldValue(), isChecking = false, isInvalidCode = true) }
            return
        }
        LoginPhoneViewModel.showError(viewModel)
        viewModel.codeState.update { it.copy(code = TextFieldValue(), isChecking = false) }
    }
}
