/*
 * Drives LoginPhoneViewModel through a code request, reads the code the backend issued, and then
 * sends SMS Retriever broadcasts the way Play services would. A timed-out retrieval and a text
 * without a six-digit code must leave the pin field empty. A successful one containing the code
 * must fill the field and move the view model to ToAuthCode.
 */
package to.telnetor.android.domain.auth

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import loginstate.LoginPhoneAction
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.libverify.controls.VerificationController
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

/** The SMS Retriever's broadcast fills the phone screen's code field, which signs the user in. */
@RunWith(RobolectricTestRunner::class)
class SmsCodeAutofillTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * Builds the SMS_RETRIEVED_ACTION intent with a Status and the message text and broadcasts it
     * from the application context.
     */
    private fun sms(status: Int, text: String) =
        ApplicationProvider.getApplicationContext<Context>().sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(status)).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text))

    @Test
    fun retrievedSmsCodeSignsIn() {
        SignIn.firebase()
        val phone = "+79990000004"
        // A fresh ViewModelStore and NewInstanceFactory build the view model with no screen around
        // it.
        val vm = ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[LoginPhoneViewModel::class]
        vm.inputPhone(phone)
        vm.onGetCode()
        // The SMS code exists on the backend only after the verification state reaches
        // ENTER_SMS_CODE.
        SignIn.await("code request") { vm.viewState.value.verificationState == VerificationController.State.ENTER_SMS_CODE }
        val code = TestHost.backend.lastCode(phone)!!
        // A failed retrieval and a text with no six-digit code leave the field alone.
        sms(CommonStatusCodes.TIMEOUT, "Code $code")
        sms(CommonStatusCodes.SUCCESS, "Code 12-34")
        SignIn.await("ignored") { true }
        assertEquals("", vm.pinViewState.value.pinValue.text)

        // The code sits inside surrounding text and is followed by a period.
        sms(CommonStatusCodes.SUCCESS, "Your code: $code. Do not share it")
        // The as? cast yields null for any other action, so the wait goes on until ToAuthCode
        // appears.
        SignIn.await("sign-in") { vm.viewState.value.action as? LoginPhoneAction.ToAuthCode }
        assertEquals(code, vm.pinViewState.value.pinValue.text)
    }
}
