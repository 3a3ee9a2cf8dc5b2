package to.telnetor.android.ui.login.viewmodels

import app.events2.ShowAlert
import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.telephony.TelephonyManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.messaging.FirebaseMessaging
import core.ServiceLocator
import dispatchers.AppDispatchers
import keyboard.KeyboardHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.login2.PhoneVisualTransformation
import app.login.LoginPhoneViewState
import app.login.LoginStep
import app.login.PhoneCountry
import app.login.PhoneFieldValue
import loginmodel.PhoneStepIdle
import app.login.PhoneViewState
import app.login.PinViewState
import loginmodel.RegionDetected
import loginmodel.RegionNotDetected
import logging.ErrorLogger
import n1.C_2
import phone.PhoneNumberHelper
import region.RegionCodes
import to.telnetor.android.domain.services.SMSBroadcastReceiver
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("LoginPhoneScreen")
class LoginPhoneViewModel : BaseViewModel() {

    private val smsReceiver = SMSBroadcastReceiver()
    private val smsRetrieverClient = SmsRetriever.getClient(ServiceLocator.app())
    private val appSettings = ServiceLocator.authSession()
    private val keyboardHelper = KeyboardHelper(27)
    private val authRepository = ServiceLocator.app().components().authRepository
    private val router = ServiceLocator.resourceAccessor()

    private val phoneStepState = MutableStateFlow(PhoneViewState(LoginStep.ENTER_PHONE, PhoneStepIdle))
    val phoneStepFlow = phoneStepState.asStateFlow()

    private val formState = MutableStateFlow(PinViewState(TextFieldValue(), false, false, null))
    val formFlow = formState.asStateFlow()

    private val phoneInputState = MutableStateFlow(
        LoginPhoneViewState(RegionNotDetected, true, PhoneFieldValue("", C_2.a), false, false)
    )
    val phoneInputFlow = phoneInputState.asStateFlow()

    @Volatile
    private var firebaseToken = ""

    init {
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // From API 33 the export flag can be passed explicitly; the receiver is exported so the
        // SMS Retriever broadcast can reach it.
        if (SDK_INT >= 33) {
            ServiceLocator.app().registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            ServiceLocator.app().registerReceiver(smsReceiver, filter)
        }
        viewModelScope.launch(AppDispatchers.background) {
            for (code in smsReceiver.codeChannel) {
                // Empty codes are skipped so they never wipe text already in the code field.
                if (code.isNotEmpty()) {
                    formState.update { it.copy(code = TextFieldValue(code)) }
                }
            }
        }
        // The token arrives asynchronously, so an SMS request made before this listener runs sends
        // the empty initial value.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            firebaseToken = token
        }
        val regionCode = RegionCodes.detect(ServiceLocator.app())
        val dialingCode = regionCode?.let { PhoneNumberHelper.dialingCode(it) }
        // The region always leaves RegionNotDetected here, even when lookup fails; the country is
        // null if either code is missing.
        phoneInputState.update {
            it.copy(
                region = RegionDetected(
                    if (regionCode != null && dialingCode != null) PhoneCountry(regionCode, dialingCode) else null
                )
            )
        }
        // A failed SIM read during init is only logged and does not reach the screen.
        readPhoneFromSim {}
        ServiceLocator.diagnostics().logEvent("LoginPhoneScreen.RegionCode", value = regionCode ?: "")
    }

    // E.164 form of the entered number, or null when no region is known for it
    private fun formatPhone(state: LoginPhoneViewState): String? {
        val text = state.phone.text
        // A leading "+" means the number carries its own country code, so no region is needed.
        if (text.startsWith("+")) {
            return PhoneNumberHelper.toE164(null, text)
        }
        val country = (state.region as? RegionDetected)?.country
        if (country != null) {
            return PhoneNumberHelper.toE164(country.regionCode, text)
        }
        return null
    }

    private suspend fun showPhoneError() {
        router.show(ShowAlert(ServiceLocator.app().getString(2131951645), true))
    }

    /**
     * Undoes the registration made in init, otherwise the receiver stays attached to the
     * application context.
     */
    override fun onCleared() {
        ServiceLocator.app().unregisterReceiver(smsReceiver)
        super.onCleared()
    }

    override fun onScreenResumed() {
    }

    override fun onScreenPaused() {
        super.onScreenPaused()
    }

    private var regionFormatter: PhoneVisualTransformation? = null
    /**
     * Only one formatter is cached; asking for a different region code replaces it.
     */
    fun formatterForRegion(regionCode: String): PhoneVisualTransformation {
        regionFormatter?.let {
            if (it.countryAlpha2 == regionCode) return it
        }
        regionFormatter = PhoneVisualTransformation(
            regionCode,
            PhoneNumberHelper.phoneUtil.getAsYouTypeFormatter(regionCode)
        )
        return regionFormatter!!
    }

    fun readPhoneFromSim(onError: () -> Unit) {
        try {
            // Without the permission this returns early, skipping the Fail event and onError.
            if (R1.b.a(ServiceLocator.app(), Manifest.permission.READ_PHONE_NUMBERS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            val line1Number =
                ServiceLocator.app().getSystemService(TelephonyManager::class.java)?.line1Number
            if (!line1Number.isNullOrEmpty()) {
                ServiceLocator.diagnostics().logEvent("LoginPhoneScreen.ReadSim.Success")
                val country = (phoneInputState.value.region as? RegionDetected)?.country
                // With dialing code 44 the prefix is "+44", so "+441234567890" becomes
                // "1234567890"; without a country only "+" is stripped.
                val prefix = "+" + (country?.dialingCode ?: "").toString()
                val phone = if (line1Number.startsWith(prefix)) line1Number.substring(prefix.length) else line1Number
                viewModelScope.launch {
                    phoneInputState.update { it.copy(phone = it.phone.copy(text = phone)) }
                }
                return
            }
        } catch (cause: Exception) {
            ErrorLogger.log(cause)
        }
        ServiceLocator.diagnostics().logEvent("LoginPhoneScreen.ReadSim.Fail")
        onError()
    }

    private var requestJob: Job? = null

    fun requestSmsCode() {
        // Repeated requests are ignored while one is still running.
        requestJob?.let {
            if (it.isActive) return
        }
        requestJob = viewModelScope.launch(AppDispatchers.io) {
            val phone = formatPhone(phoneInputState.value)
            if (phone == null) {
                showPhoneError()
                return@launch
            }
            appSettings.requestSmsCode(phone, firebaseToken)
        }
    }

}
