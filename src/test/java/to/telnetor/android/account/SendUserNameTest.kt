package to.telnetor.android.account

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.login.screens.SendUserNameAction
import to.telnetor.android.ui.login.viewmodels.SendUserNameViewModel

/** A new user gives a name after signing up; the server's answer goes into the profile. */
@RunWith(RobolectricTestRunner::class)
class SendUserNameTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun newUserSavesName() {
        SignIn.phone("+79990000011")
        val vm = ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[SendUserNameViewModel::class]
        vm.onAction(SendUserNameAction.TextChanged(TextFieldValue("Ki")))
        assertFalse(vm.state.value.isSendEnabled)
        assertTrue(vm.state.value.error!!.isVisible)
        vm.onAction(SendUserNameAction.TextChanged(TextFieldValue("Kim Lee")))
        assertTrue(vm.state.value.isSendEnabled)
        vm.onAction(SendUserNameAction.SendClick)
        SignIn.await("name saved") { SignIn.profile.userName == "Kim Lee" }
    }
}
