package to.telnetor.android.paidmsg

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost

/** A paid message from Boris in Vera's dialog: locked (PaidMessageLock) until bought on its page (BuyMessage). */
class PaidMessageTest : PaidChatScreen() {
    @Test
    fun paidMessageIsLockedUntilBought() {
        SignIn.phone("+79990000003")
        val id = Regex("\"id\":\"([^\"]+)").find(boris("v1/dialog/$DIALOG/message", "data=The+sketch+is+a+cat.&teaser_data=A+sketch+for+you&price=100"))!!.groupValues[1]
        openDialog()
        val locked = App.instance.getString(R.string.message_encrypted_noaccess_title)
        compose.waitUntil(30_000) { shown("A sketch for you") && shown(locked) }
        assertFalse(shown("The sketch is a cat."))

        // "Buy" opens the message's purchase page as BuyMessageViewModel builds it.
        compose.onAllNodes(hasText("Price title", substring = true))[0].performClick()
        val page = page()
        assertTrue(page, page.substringBefore('?').endsWith("/web-view/purchase-message") && page.endsWith("&blog_url=boris&message_id=$id&dialog_id=$DIALOG"))

        // Unpaid, the dialog read again keeps it locked.
        runBlocking { AppHelpers.getChatsInteractor().fetchChatByServerId(DIALOG).getOrThrow() }
        compose.runOnUiThread { nav.popBackStack() }
        compose.waitUntil(30_000) { shown(locked) }
        assertFalse(shown("The sketch is a cat."))

        // Paid (the test's own call), the dialog opened again shows the content.
        TestHost.backend.markPaid("purchase-message", SignIn.profile.id, "boris", id)
        compose.runOnUiThread { nav.popBackStack(); nav.navigate("Chat") }
        compose.waitUntil(30_000) { shown("The sketch is a cat.") }
        assertFalse(shown(locked))
    }
}
