/*
 * Requests an SMS code for the phone in mutablePhoneState and reports the outcome through the view
 * model's state flows and messages. The phone state stays loading while the request runs. A
 * success stores the returned phoneCode, moves the screen to ENTER_SMS_CODE and starts the resend
 * timer. A failure becomes one of two snackbar messages or the generic error. Every path clears
 * loading and records a "LoginPhoneScreen.requestCode" event with the current step.
 */
package app.login2

import com.google.crypto.tink.shaded.protobuf.u0_2
import core.AppServices
import ib.J_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import loginstate.LoginPhoneStep
import androidx.compose.ui.text.input.TextFieldValue
import resources.StringResources
import snackbar.SnackbarMessage
import to.telnetor.android.data.network.models.PhoneCodeResponse
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel
import to.telnetor.android.utils.diagnostics.trackEvent

class PhoneCodeSender(
    private val viewModel: LoginPhoneViewModel,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Clears any earlier code and invalid flag before a new code is requested.
        viewModel.codeState.update { it.copy(code = TextFieldValue(), isChecking = false, isInvalidCode = false) }
        // updateAndGet returns the new state, so the phone below is built from the state that
        // already has isLoading set.
        val phoneState = viewModel.mutablePhoneState.updateAndGet { it.copy(isLoading = true) }
        val phone = LoginPhoneViewModel.buildPhoneNumber(
            viewModel,
            phoneState
        ) ?: run {
            // This early return skips the shared cleanup at the end, so loading is cleared here as
            // well.
            viewModel.mutablePhoneState.update { it.copy(isLoading = false) }
            AppServices.tracer().trackEvent(
                "LoginPhoneScreen.requestCode",
                value = viewModel.screenState.value.step.toString(),
            )
            return
        }
        val phoneCodeResponse = viewModel.authRepository.requestPhoneCode(phone).mapCatching { resp ->
            // Schedules the Play Services task that listens for the incoming code.
            val client = viewModel.smsClient
            val call = D7.h_2.b()
            call.d = J_2(client)
            call.e = arrayOf<W6.c_2>(n7.b.a)
            call.b = 1567
            client.c(1, call.a())
            // If resp.data is not a PhoneCodeResponse, the cast throws, and mapCatching turns that
            // into a failure handled below.
            viewModel.phoneCode = (resp.data as PhoneCodeResponse).phoneCode.code
            viewModel.screenState.update {
                it.copy(step = LoginPhoneStep.ENTER_SMS_CODE)
            }
            // The timer is only set when none exists, so a second request does not restart a
            // running countdown. A request at time t sets the end to t + 90000.
            if (viewModel.codeState.value.resendTimerEnd == null) {
                // The resend countdown runs for 90 seconds.
                viewModel.codeState.update { it.copy(resendTimerEnd = System.currentTimeMillis() + 90000L) }
            }
        }
        val failure = phoneCodeResponse.exceptionOrNull()
        if (failure != null) {
            val cause = failure as? Se.f_2
            val body = u0_2.p0(cause)
            // Only a 403 whose body error is "denied_phone_registration" takes the else branch. A
            // 403 with any other error, or any other status, goes on to the prefix check.
            if (cause?.a != 403 || body?.error != "denied_phone_registration") {
                if (body?.error == "denied_phone_prefix") {
                    val errr = StringResources.getString(2131952110, "getString(...)")
                    viewModel.messages.send(SnackbarMessage(errr, true))
                } else {
                    LoginPhoneViewModel.showError(viewModel)
                }
            } else {
                val errr2 = StringResources.getString(2131952111, "getString(...)")
                viewModel.messages.send(SnackbarMessage(errr2, true))
            }
        }
        // This runs after both success and failure.
        viewModel.mutablePhoneState.update { it.copy(isLoading = false) }
        AppServices.tracer().trackEvent(
            "LoginPhoneScreen.requestCode",
            value = viewModel.screenState.value.step.toString(),
        )
    }
}
