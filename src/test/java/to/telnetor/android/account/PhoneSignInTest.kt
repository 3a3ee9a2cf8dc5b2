/*
 * Covers phone sign-in. The happy path goes through SignIn.phone, whose returned route must be
 * "Main", then checks the login flag and the profile name. The negative path drives
 * LoginPhoneViewModel directly: a too-short number must keep the get-code button off. A full
 * number then requests a code, and the test types a code built to differ from the real one.
 */
package to.telnetor.android.account

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.libverify.controls.VerificationController
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel

@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun signsInWithSmsCode() {
        assertEquals("Main", SignIn.phone("+79990000003"))
        assertTrue(AppHelpers.getAuthRepository().isLoggedIn())
        assertEquals("Vera Reader", SignIn.profile.userName)
    }

    @Test
    fun invalidPhoneAndWrongCodeDoNotSignIn() {
        SignIn.firebase()
        val vm = ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[LoginPhoneViewModel::class]
        vm.inputPhone("+7999")
        assertFalse(vm.phoneViewState.value.isGetCodeEnabled)
        vm.inputPhone("+79990000002")
        vm.onGetCode()
        SignIn.await("code") { vm.viewState.value.verificationState == VerificationController.State.ENTER_SMS_CODE }
        // Each digit d becomes 9 - d, which never equals d, so every position is wrong; for
        // example 1234 becomes 8765. '9' - it is an Int, and '0' plus that Int is a Char again.
        val wrong = TestHost.backend.lastCode("+79990000002")!!.map { '0' + ('9' - it) }.joinToString("")
        vm.onPinChanged(TextFieldValue(wrong))
        assertEquals("invalid_sms_code", SignIn.await("error") { vm.pinViewState.value.error })
        // After a rejected code the pin field must be cleared.
        assertEquals("", vm.pinViewState.value.pinValue.text)
        assertFalse(AppHelpers.getAuthRepository().isLoggedIn())
    }
}
