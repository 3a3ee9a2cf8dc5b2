package to.telnetor.android.paidmsg

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost

/** A message with a donation (the chat's donation editor): its page (DonationMessage) sends it once paid. */
class DonationMessageTest : PaidChatScreen() {
    @Test
    fun donationMessageReachesTheDialogOnlyOncePaid() {
        openDialog()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Thanks for the stream!")
        // The donation editor: 150 becomes the message's donation.
        compose.onNodeWithTag("donation_button").performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Thanks for the stream!").not() and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("donation_amount").performTextReplacement("150")
        compose.onNodeWithTag("donation_done").performClick()
        compose.onNodeWithContentDescription(App.instance.getString(R.string.send)).performClick()

        // The send opens the donation page for the message as the chat's repository builds it; the message is not sent.
        val page = page()
        assertTrue(page, page.substringBefore('?').endsWith("/web-view/donate"))
        assertTrue(page, "&blog_url=boris&donation_type=dialog&donation_amount=150.0&donation_message=" in page && page.endsWith("&dialog_id=$DIALOG"))
        assertTrue(page, "Thanks%20for%20the%20stream" in page)
        assertFalse(boris("v1/dialog/$DIALOG/message/?limit=50").contains("Thanks for the stream"))

        // Paid (the test's own call): the message reaches the dialog, with its donation, and Vera's open chat (over the
        // websocket: once the app has subscribed to her dialogs channel).
        compose.waitUntil(45_000) { SignIn.dialogsSubscribed() }
        TestHost.backend.payWidget(page, SignIn.profile.id)
        val messages = boris("v1/dialog/$DIALOG/message/?limit=50")
        assertTrue(messages, "Thanks for the stream" in messages && "\"type\":\"dialog\"" in messages && "\"amount\":150" in messages)
        compose.runOnUiThread { nav.popBackStack() }
        compose.waitUntil(30_000) { shown("Thanks for the stream!") }
    }
}
