/*
 * Drives SupportViewModel directly, with no UI. It sends field-change events and polls fieldsState
 * until each value has landed. It then checks that sendStatus moves from Idle(false) to Idle(true)
 * only once the e-mail is complete. Finally it submits and takes the one-shot effect from the
 * events channel.
 */
package to.telnetor.android.account

import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.SupportSubmitState
import to.telnetor.android.ui.profile.screens.support.SupportEffect
import to.telnetor.android.ui.profile.screens.support.SupportEvent
import to.telnetor.android.ui.profile.screens.support.SupportScreenField
import to.telnetor.android.ui.profile.viewmodels.SupportViewModel

/** The support form: a bad e-mail blocks sending; a filled appeal reaches the server. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun appealIsSent() {
        SignIn.phone("+79990000023")
        val vm = SupportViewModel()
        vm.onScreenCreated()
        fun type(field: SupportScreenField, text: String) {
            vm.onEvent(SupportEvent.FieldChanged(field, text))
            // Field updates apply asynchronously, so each one is awaited before the next event and
            // before sendStatus is read.
            SignIn.await(field.name) { vm.fieldsState.value.fields.getValue(field).value == text }
        }
        type(SupportScreenField.USER_NAME, "Vera")
        type(SupportScreenField.APPEAL_TEXT, "The player stops.")
        // An address with no domain after the @ must keep sending disabled.
        type(SupportScreenField.EMAIL, "vera@")
        assertEquals(SupportSubmitState.Idle(false), vm.fieldsState.value.sendStatus)
        type(SupportScreenField.EMAIL, "vera@example.org")
        assertEquals(SupportSubmitState.Idle(true), vm.fieldsState.value.sendStatus)
        vm.onEvent(SupportEvent.Submit)
        var effect: SupportEffect? = null
        // tryReceive never suspends; the first effect received is kept in effect so later polls
        // cannot lose it, and await ends once it is non-null.
        SignIn.await("appeal sent") { effect = effect ?: vm.events.tryReceive().getOrNull(); effect }
        assertEquals(SupportEffect.AppealSent, effect)
    }
}
