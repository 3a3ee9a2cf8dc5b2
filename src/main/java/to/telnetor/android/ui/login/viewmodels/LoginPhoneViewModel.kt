package to.telnetor.android.ui.login.viewmodels

import to.telnetor.android.ui.root.viewmodels.RootEvent
import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.telephony.TelephonyManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.ui.helpers.AppHelpers
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.messaging.FirebaseMessaging
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import dispatchers.AppDispatchers
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loginstate.LoginPhoneAction
import loginstate.LoginPhoneViewState
import loginstate.Phone
import loginstate.Pin
import logging.ErrorLogger
import ru.pelraro.libverify.controls.VerificationController
import ru.pelraro.toolkit.http.ServerException
import to.telnetor.android.data.network.models.ServerErrorBody
import to.telnetor.android.domain.services.SMSBroadcastReceiver
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName
import to.telnetor.mobile.R

/**
 * The phone sign-in screen (LoginPhoneScreen). The verification controller keeps the step shown
 * (phone entry, SMS code entry); the code is asked for and checked through the app's backend
 * (AuthSession: mobile captcha, phone code, sign-in by SMS code). Signed in, the screen gets
 * [LoginPhoneAction.ToAuthCode] with the first route.
 */
@ScreenName("LoginPhoneScreen")
class LoginPhoneViewModel : BaseViewModel() {

    private companion object {
        /** The resend countdown runs for 90 seconds. */
        const val RESEND_DELAY_MS = 90000L

        /** The captcha_version the code request sends with the pushed mobile captcha code. */
        const val CAPTCHA_VERSION = "1"
    }

    private val smsReceiver = SMSBroadcastReceiver()
    private val smsRetrieverClient = SmsRetriever.getClient(AppHelpers.app())
    private val authSession = AppHelpers.getAuthRepository()
    private val router = AppHelpers.getAppHolder().rootInteractor
    private val phoneUtil = PhoneNumberUtil.getInstance()

    /** The region the number is read in when it has no "+" country code; null when unknown. */
    private val regionCode: String? = detectRegion(AppHelpers.app())

    val verificationController = VerificationController()

    private val _viewState = MutableStateFlow(LoginPhoneViewState())
    val viewState: StateFlow<LoginPhoneViewState> = _viewState.asStateFlow()

    private val _phoneViewState = MutableStateFlow(Phone())
    val phoneViewState: StateFlow<Phone> = _phoneViewState.asStateFlow()

    private val _pinViewState = MutableStateFlow(Pin())
    val pinViewState: StateFlow<Pin> = _pinViewState.asStateFlow()

    /** The phone code the last code request answered with; it goes back with the SMS code. */
    @Volatile
    private var phoneCode = ""

    private var requestJob: Job? = null

    /** Screen timing: resumes and pauses go to BaseViewModel's tracking. */
    val lifecycleEventHandler: (LifecycleOwner, Lifecycle.Event) -> Unit = { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onScreenResumed()
            Lifecycle.Event.ON_PAUSE -> onScreenPaused()
            else -> Unit
        }
    }

    init {
        verificationController.setListener { state ->
            // Back at phone entry (back press or "change phone"), the code entry starts afresh,
            // and a new code may be asked for at once.
            if (state == VerificationController.State.ENTER_PHONE) {
                _pinViewState.value = Pin()
            }
            _viewState.update { it.copy(verificationState = state) }
        }
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // From API 33 the export flag can be passed explicitly; the receiver is exported so the
        // SMS Retriever broadcast can reach it.
        if (SDK_INT >= 33) {
            AppHelpers.app().registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            AppHelpers.app().registerReceiver(smsReceiver, filter)
        }
        viewModelScope.launch {
            smsReceiver.smsCodeFlow.collect { code ->
                // Empty codes are skipped so they never wipe text already in the code field; a
                // retrieved code is entered as if typed.
                if (code.isNotEmpty() && verificationController.state == VerificationController.State.ENTER_SMS_CODE) {
                    onPinChanged(TextFieldValue(code))
                }
            }
        }
        // The push token asks the server for the mobile captcha code, which arrives as a push
        // (AuthSession.salamanders) and goes with the code request.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            viewModelScope.launch(AppDispatchers.io) {
                authSession.sendMobileCaptcha(token)
            }
        }
        // A failed SIM read during init is only logged and does not reach the screen.
        readPhoneFromSim {}
        AppHelpers.diagnostics().logEvent("LoginPhoneScreen.RegionCode", value = regionCode ?: "")
    }

    fun inputPhone(value: String) {
        _phoneViewState.update { it.copy(phone = value, isGetCodeEnabled = formatPhone(value) != null) }
    }

    /** Back to phone entry to change the number. */
    fun changePhone() {
        verificationController.onCancel(ru.pelraro.libverify.api.VerificationApi.CancelReason.CANCELLED_BY_USER)
    }

    /** Asks the backend to send a code to the entered phone; repeated taps while one runs are ignored. */
    fun onGetCode() {
        requestJob?.let {
            if (it.isActive) return
        }
        requestJob = viewModelScope.launch(AppDispatchers.io) {
            val phone = formatPhone(_phoneViewState.value.phone)
            if (phone == null) {
                showError()
                return@launch
            }
            // Any earlier code and its error are cleared before a new code is requested.
            _pinViewState.update { it.copy(pinValue = TextFieldValue(), codeState = false, error = null) }
            _phoneViewState.update { it.copy(isLoading = true) }
            authSession.sendPhoneCode(phone, authSession.salamanders.orEmpty(), CAPTCHA_VERSION)
                .onSuccess { response ->
                    // Listens for the SMS so the code can be entered without typing.
                    smsRetrieverClient.startSmsRetriever()
                    phoneCode = response.data.phoneCode.code
                    verificationController.onPhoneEntered()
                    // A running countdown is kept, so repeated requests do not extend the resend
                    // deadline.
                    if (_pinViewState.value.resendTime == null) {
                        _pinViewState.update { it.copy(resendTime = System.currentTimeMillis() + RESEND_DELAY_MS) }
                    }
                }
                .onFailure { showError() }
            // Loading is cleared on both the success and the failure path.
            _phoneViewState.update { it.copy(isLoading = false) }
            AppHelpers.diagnostics().logEvent(
                "LoginPhoneScreen.requestCode",
                value = _viewState.value.verificationState.toString(),
            )
        }
    }

    /** The resend countdown ended: a new code may be asked for. */
    fun onTimerFinished() {
        _pinViewState.update { it.copy(resendTime = null) }
    }

    /**
     * The code field changed. A full code (codeLength digits) is sent to sign in; the same text
     * again (a cursor move, or a code both retrieved and typed) only moves the cursor.
     */
    fun onPinChanged(value: TextFieldValue) {
        val current = _pinViewState.value
        if (value.text == current.pinValue.text) {
            _pinViewState.update { it.copy(pinValue = value) }
            return
        }
        if (value.text.length > current.codeLength) return
        val complete = value.text.length == current.codeLength
        _pinViewState.update { it.copy(pinValue = value, codeState = complete, error = null) }
        if (!complete) return
        val phone = formatPhone(_phoneViewState.value.phone) ?: return
        viewModelScope.launch(AppDispatchers.io) {
            authSession.loginByPhone(phone, value.text.trim(), phoneCode)
                .onSuccess {
                    _viewState.update { it.copy(action = LoginPhoneAction.ToAuthCode(resolveStartScreen())) }
                }
                .onFailure { e ->
                    val error = serverError(e)
                    // A rejected code clears the field and marks it wrong with no general error;
                    // other failures show the error and clear the field too.
                    if (error == "invalid_sms_code") {
                        _pinViewState.update { it.copy(pinValue = TextFieldValue(), codeState = false, error = error) }
                    } else {
                        showError()
                        _pinViewState.update { it.copy(pinValue = TextFieldValue(), codeState = false) }
                    }
                }
        }
    }

    /** The screen left composition. */
    fun onDestroy() {
        onScreenDestroyed()
    }

    /**
     * Undoes the registration made in init, otherwise the receiver stays attached to the
     * application context.
     */
    override fun onCleared() {
        verificationController.setListener(null)
        AppHelpers.app().unregisterReceiver(smsReceiver)
        super.onCleared()
    }

    fun readPhoneFromSim(onError: () -> Unit) {
        try {
            // Without the permission this returns early, skipping the Fail event and onError.
            if (ContextCompat.checkSelfPermission(AppHelpers.app(), Manifest.permission.READ_PHONE_NUMBERS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            @Suppress("DEPRECATION")
            val line1Number =
                AppHelpers.app().getSystemService(TelephonyManager::class.java)?.line1Number
            if (!line1Number.isNullOrEmpty()) {
                AppHelpers.diagnostics().logEvent("LoginPhoneScreen.ReadSim.Success")
                val dialingCode = regionCode?.let { phoneUtil.getCountryCodeForRegion(it) }?.takeIf { it != 0 }
                // With dialing code 44 the prefix is "+44", so "+441234567890" becomes
                // "1234567890"; without a region only "+" is stripped.
                val prefix = "+" + (dialingCode ?: "").toString()
                val phone = if (line1Number.startsWith(prefix)) line1Number.substring(prefix.length) else line1Number
                inputPhone(phone)
                return
            }
        } catch (cause: Exception) {
            ErrorLogger.log(cause)
        }
        AppHelpers.diagnostics().logEvent("LoginPhoneScreen.ReadSim.Fail")
        onError()
    }

    // E.164 form of the entered number, or null when it is not a valid number
    private fun formatPhone(text: String): String? {
        val trimmed = text.trim()
        // A leading "+" means the number carries its own country code, so no region is needed.
        val region = if (trimmed.startsWith("+")) null else regionCode ?: return null
        return try {
            val number = phoneUtil.parse(trimmed, region)
            if (phoneUtil.isValidNumber(number)) phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164) else null
        } catch (e: NumberParseException) {
            null
        }
    }

    /** The SIM's country, else the network's, else the device locale's (upper-case ISO code). */
    private fun detectRegion(context: Context): String? {
        val telephony = context.getSystemService(TelephonyManager::class.java)
        val iso = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country.takeIf { it.isNotEmpty() }
        return iso?.uppercase(Locale.ROOT)
    }

    /** The server's error code of a failed call ("invalid_sms_code" ...); null when none. */
    private fun serverError(e: Throwable): String? {
        val body = (e as? ServerException)?.response?.errorBody()?.string() ?: return null
        return runCatching { AppHelpers.gson().fromJson(body, ServerErrorBody::class.java)?.error }.getOrNull()
    }

    /**
     * The first screen after sign-in: the signed-in user's profile is loaded first; a phone sign-in
     * requires a name (the flag LoginInteractor reads: "SendUserName" while the name is blank, the
     * flag cleared once there is one), any other profile goes to "Main".
     */
    private suspend fun resolveStartScreen(): String {
        val profiles = AppHelpers.session()
        val loaded = profiles.loadCurrentUser().isSuccess
        val profile = profiles.profileFlow.value
        if (loaded) profile.edit().use { profile.requireNameAfterLogin = true }
        return AppHelpers.getAppHolder().loginInteractor.login()
    }

    private suspend fun showError() {
        router.emitEvent(RootEvent.ShowAlert(AppHelpers.app().getString(R.string.alert_error), true))
    }
}
