/*
 * Runs a phone-number login with an SMS code. Phone input enables a code request. requestCode asks
 * the server for a code, starts the SMS Retriever and stores the returned phoneCode. PIN input,
 * typed or delivered by the SMS receiver, calls signInByPhone once it reaches full length. The
 * three state flows are shared with the UI, and phoneCode from a successful requestCode is sent
 * with every sign-in attempt.
 */
package to.telnetor.android.ui.login.viewmodels

import loginstate.CodeState
import loginstate.LoginSuccessEvent
import loginstate.NoLoginEvent
import loginstate.PhoneState
import loginstate.PinCodeState
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.facebook.appevents.cloudbridge.c_2
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.internal.play_billing.F_2
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import to.telnetor.android.domain.interactors.DialogEventSender
import to.telnetor.android.domain.interactors.UserInteractor2
import to.telnetor.android.domain.interactors.auth.AuthInteractor
import to.telnetor.android.domain.services.SMSBroadcastReceiver
import to.telnetor.android.extensions.errorBody
import to.telnetor.android.ui.login.models.LoginPhoneSubState
import to.telnetor.android.ui.root.viewmodels.ErrorMessage
import to.telnetor.android.utils.diagnostics.tap
import to.telnetor.android.utils.toolkitext.TelephonyUtils
import ru.pelraro.toolkit.http.ServerException
import kotlin.text.r_2

class LoginPhoneSMSGateViewModel : BaseViewModel() {

    private val smsClient = SmsRetriever.getClient(c_2.application())
    private val smsReceiver = SMSBroadcastReceiver()
    private val authInteractor: AuthInteractor = c_2.t()
    private val userInteractor: UserInteractor2 = c_2.application().component().userInteractor
    private val notifier: DialogEventSender = c_2.U()

    private val phoneStateFlow = MutableStateFlow(PhoneState())
    override val phoneState: StateFlow<PhoneState> = phoneStateFlow.asStateFlow()
    private val codeStateFlow = MutableStateFlow(CodeState())
    override val codeState: StateFlow<CodeState> = codeStateFlow.asStateFlow()
    private val pinStateFlow = MutableStateFlow(PinCodeState())
    override val pinState: StateFlow<PinCodeState> = pinStateFlow.asStateFlow()

    /**
     * Written in requestCode and read in inputPinCode on other threads, so it is volatile; it
     * stays empty until a code request succeeds.
     */
    @Volatile
    private var phoneCode: String = ""

    /**
     * Serializes the compare-and-update of the PIN, so SMS-delivered and typed input cannot both
     * pass the duplicate check with the same text.
     */
    private val pinInputMutex = Mutex()

    init {
        // From Android 13 the receiver's export flag must be passed explicitly; older releases use
        // the overload without it, and in both cases senders need SmsRetriever.SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            c_2.application().registerReceiver(
                smsReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            c_2.application().registerReceiver(
                smsReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null)
        }

        // Codes picked up by the SMS Retriever are entered as if typed by the user
        viewModelScope.launch(Dispatchers.IO) {
            smsReceiver.code.collectLatest {
                inputPinCode(TextFieldValue(it))
            }
        }

        requestMobileCaptcha()

        c_2.Y().tap("LoginPhoneScreen.RegionCode", data = codeStateFlow.value.regionCode)
    }

    private fun requestMobileCaptcha() {
        val task = FirebaseMessaging.getInstance().token
        // The token is sent from a coroutine once Firebase delivers it; a failed upload shows the
        // generic error dialog.
        task.addOnSuccessListener { token ->
            viewModelScope.launch {
                authInteractor.sendMobileCaptchaToken(token!!)
                    .onFailure { showError() }
            }
        }
    }

    override fun inputPhone(value: String) {
        viewModelScope.launch {
            // When r_2.j0 accepts the value, the code request is enabled without checking the
            // number against the region.
            if (r_2.j0(false, value, "+999999")) {
                codeStateFlow.update { it.copy(phone = value, canRequestCode = true) }
                return@launch
            }

            codeStateFlow.update {
                // Otherwise the number is validated for the current region code, and an invalid
                // number leaves canRequestCode false.
                it.copy(phone = value, canRequestCode = TelephonyUtils.checkPhoneNumber(codeStateFlow.value.regionCode, value))
            }
        }
    }

    override fun resetPhoneState() {
        phoneStateFlow.update { it.copy(event = NoLoginEvent) }
    }

    override fun requestCode() {
        // Read before launching, so the request uses the phone and region as they were at the
        // call.
        val state = codeState.value

        viewModelScope.launch(Dispatchers.Default) {
            // Clears any earlier PIN and error flag before asking for a new code.
            pinStateFlow.update { it.copy(pinCode = TextFieldValue(), canRequestCode = false, isSMSCodeError = false) }
            codeStateFlow.update { it.copy(isLoading = true) }
            authInteractor.requestPhoneCode(TelephonyUtils.formatPhoneNumber(state.regionCode, state.phone))
                .onSuccess { response ->
                    smsClient.startSmsRetriever()

                    phoneCode = response.data.phoneCode.code
                    phoneStateFlow.update { it.copy(subState = LoginPhoneSubState.ENTER_SMS_CODE) }

                    // An existing resend deadline is kept; only a null one is set to now plus
                    // 90,000 ms, and resetPinCode or resetState clear it.
                    if (pinStateFlow.value.nextCodeAt == null) {
                        pinStateFlow.update { it.copy(nextCodeAt = System.currentTimeMillis() + 90000L) }
                    }
                }
                .onFailure {
                    showError()
                }

            // Runs after both success and failure, so loading ends either way.
            codeStateFlow.update { it.copy(isLoading = false) }

            c_2.Y().tap("LoginPhoneScreen.requestCode", data = phoneStateFlow.value.subState.toString())
        }
    }

    override fun inputPinCode(value: TextFieldValue) {
        viewModelScope.launch(Dispatchers.Default) {
            // With codeLength 6, "1234" only updates the state, "123456" goes on to sign in, and
            // "1234567" is ignored.
            val maxCharLength = pinStateFlow.value.codeLength

            pinInputMutex.withLock {
                // Unchanged text returns early, so the receiver repeating an already-entered code
                // does not sign in twice.
                if (value.text == pinStateFlow.value.pinCode.text) return@launch
                if (value.text.length > maxCharLength) return@launch

                val canRequestCode = value.text.length == maxCharLength
                pinStateFlow.update { it.copy(pinCode = value, canRequestCode = canRequestCode, isSMSCodeError = false) }

                if (!canRequestCode) return@launch
            }

            // Sign-in runs outside the lock, so further input is not held up by the network call.
            val state = codeState.value

            authInteractor.signInByPhone(
                phone = TelephonyUtils.formatPhoneNumber(state.regionCode, state.phone),
                code = value.text.trim(),
                phoneCode = phoneCode
            )
                .onSuccess {
                    phoneStateFlow.update { it.copy(event = LoginSuccessEvent(userInteractor.fetchUserId())) }
                }
                .onFailure { e ->
                    if ((e as? ServerException).errorBody()?.error == "invalid_sms_code") {
                        pinStateFlow.update { it.copy(pinCode = TextFieldValue(), canRequestCode = false, isSMSCodeError = true) }
                        return@launch
                    }

                    showError()

                    pinStateFlow.update { it.copy(pinCode = TextFieldValue(), canRequestCode = false) }
                }
        }
    }

    override fun resetPinCode() {
        pinStateFlow.update { it.copy(nextCodeAt = null) }
    }

    override fun unregisterSmsReceiver() {
        // Counterpart of the registration in init.
        c_2.application().unregisterReceiver(smsReceiver)
    }

    override fun onStart() {
    }

    /**
     * Returns to phone entry and clears loading and the resend deadline; phoneCode and the entered
     * phone are left unchanged.
     */
    override fun resetState() {
        phoneStateFlow.update { it.copy(subState = LoginPhoneSubState.ENTER_PHONE) }
        codeStateFlow.update { it.copy(isLoading = false) }
        pinStateFlow.update { it.copy(nextCodeAt = null) }
    }

    private suspend fun showError() {
        // Sends a dismissable-flagged error dialog event whose text comes from a string resource.
        notifier.send(ErrorMessage(F_2.g(2131951644, "getString(...)"), true))
    }
}
