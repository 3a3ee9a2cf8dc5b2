/*
 * Drives the dialog screen, signed in as +79990000002, through the paid editor. The first test
 * switches the price on, enters 100, sends a message, then releases the queued unique work by
 * marking its constraints met, and reads the dialog back from the backend as two users to compare
 * the sender's priced copy with the recipient's locked one. The second test types the amount
 * before switching the price on and checks that the field still shows it.
 */
package to.telnetor.android.paidmsg

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn

/** Boris's paid editor: the message he sends goes out priced and reaches Vera locked. */
class PaidEditorTest : PaidChatScreen() {
    @Test
    fun sendingWithThePaidEditor() {
        openDialog("+79990000002")
        // Boris (a blogger) sets the price in the paid editor, then writes and sends.
        compose.onNodeWithTag("paid_button").performClick()
        // The switch is composed only after the paid button's click, so the test waits for its
        // node to exist.
        compose.waitUntil(15_000) { compose.onAllNodes(hasTestTag("paid_switch")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("paid_switch").performClick()
        compose.onNodeWithTag("paid_amount").performTextReplacement("100")
        compose.onNodeWithTag("paid_done").performClick()
        // The amount field disappearing marks the editor as closed, before the text goes into the
        // first text field.
        compose.waitUntil(15_000) { compose.onAllNodes(hasTestTag("paid_amount")).fetchSemanticsNodes().isEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("A painting for you")
        compose.onNodeWithContentDescription(App.instance.getString(R.string.send)).performClick()
        // MessageWork posts it (its network constraint met): priced, Boris's own copy has its content, Vera's comes locked.
        val work = { WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork("message_send_work").get() }
        // The test driver holds the work until its constraints are reported met; every queued work
        // info gets that call.
        SignIn.await("send work") { work().takeIf { it.isNotEmpty() } }.forEach { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }
        val mine = SignIn.await("sent") { boris("v1/dialog/$DIALOG/message/?limit=50").takeIf { "A painting for you" in it } }
        // The regex accepts a price of 100 or 100.0, followed within the same object by RUB 100.
        assertTrue(mine, Regex("\"price\":100(\\.0)?,[^}]*\"RUB\":100").containsMatchIn(mine))
        // The same dialog read with user 1003's token, the recipient's view.
        val hers = boris("v1/dialog/$DIALOG/message/?limit=50", user = "1003")
        assertFalse(hers, "A painting for you" in hers)
        assertTrue(hers, "\"isPaid\":true" in hers)
    }

    @Test
    fun aPriceTypedBeforeTurningItOnIsKept() {
        openDialog("+79990000002")
        compose.onNodeWithTag("paid_button").performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasTestTag("paid_switch")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("paid_amount").performTextReplacement("100")
        compose.onNodeWithTag("paid_switch").performClick()
        compose.onNodeWithTag("paid_amount").assert(hasText("100"))
    }
}
