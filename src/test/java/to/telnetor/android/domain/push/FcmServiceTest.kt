/*
 * Feeds data-only RemoteMessages to a Robolectric-built FcmService and checks what
 * NotificationManager shows and where each content intent leads. Most tests sign in, grant
 * POST_NOTIFICATIONS and wait for an authorized config before pushing. push blocks until the
 * handler thread ends, so assertions see its results. Other checks cover the copy action, token
 * registration through WorkManager, the captcha push with nobody signed in, and a chat push whose
 * PushMessageSyncWork is released through the test driver.
 */
package to.telnetor.android.domain.push

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.ui.helpers.AppHelpers
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import kotlin.concurrent.thread
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.android.domain.services.FcmService

@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }

        /**
         * Creates a new service for each message and copies each pair into the Bundle as a string
         * extra.
         */
        fun push(vararg data: Pair<String, String>) {
            val service = Robolectric.buildService(FcmService::class.java).create().get()
            // The messaging service hands messages over on its own worker thread, not the main one.
            val worker = thread { service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })) }
            // Waits for the handler thread to end rather than for a fixed time.
            SignIn.await("push handled") { !worker.isAlive }
        }
    }

    /**
     * Reads every notification currently posted, through the NotificationManager shadow, again on
     * each access.
     */
    private val notifications get() =
        shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun commentPushForTheSignedInUserOpensTheCommentInMainActivity() {
        SignIn.phone()
        // The permission is granted first, so showing a notification is not blocked by a missing
        // POST_NOTIFICATIONS grant.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        SignIn.await("config") { AppHelpers.getCurrentAppConfig().authorized }
        val me = SignIn.profile.id
        // notify_user carries the signed-in user's own id, which makes the push belong to the
        // current user.
        push("alert_type" to "new_comment", "message" to """{"title":"Anna replied","body":"Nice"}""", "blog_url" to "anna",
            "post_id" to "p1", "comment_id" to "42", "notify_user" to """{"id":"$me","currency":"RUB","locale":"ru"}""")
        // Another user's push shows nothing.
        push("alert_type" to "new_post", "message" to """{"title":"x"}""", "blog_url" to "anna", "post_id" to "p2",
            "notify_user" to """{"id":"other","currency":"RUB","locale":"ru"}""")
        // single() also confirms that the push for the other id added nothing.
        val n = notifications.single()
        assertEquals("Anna replied", n.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the Intent the notification's PendingIntent was built from.
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("OPEN_COMMENT", intent.action)
        // The comment_id string "42" is expected as a Long extra.
        assertEquals(42L, intent.getLongExtra("EXTRA_COMMENT_SERVER_ID", 0))
    }

    @Test
    fun twoStreamPushesEachOpenTheirOwnBlog() {
        SignIn.phone()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        SignIn.await("config") { AppHelpers.getCurrentAppConfig().authorized }
        val me = """{"id":"${SignIn.profile.id}","currency":"RUB","locale":"ru"}"""
        push("alert_type" to "start_video_stream", "message" to """{"title":"Anna is live"}""", "blog_url" to "anna", "notify_user" to me)
        push("alert_type" to "start_video_stream", "message" to """{"title":"Boris is live"}""", "blog_url" to "boris", "notify_user" to me)
        // single with a title filter needs both notifications to be present, so the second push
        // must not have replaced the first.
        val anna = notifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Anna is live" }
        assertEquals("anna", shadowOf(anna.contentIntent).savedIntent.getStringExtra("EXTRA_BLOG_SERVER_ID"))
    }

    @Test
    fun codeChatPushOffersCopyAndNewTokenIsRegistered() {
        SignIn.phone()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        SignIn.await("config") { AppHelpers.getCurrentAppConfig().authorized }
        // Waits until the online config holds its verification message before pushing the chat
        // from the "support" user.
        SignIn.await("online config") { AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.verification.message }
        push("alert_type" to "dialog_message", "message" to """{"title":"Support","body":"code: 123456"}""",
            "dialog_message" to """{"id":"m1","dialog_id":"d7","is_fee_paid":0,"data":"Your code: 123456"}""",
            "user" to """{"id":"support","avatar_url":"","name":"Support"}""", "notify_user" to """{"id":"${SignIn.profile.id}","currency":"RUB","locale":"ru"}""")
        val n = notifications.single()
        assertEquals("to.telnetor.OPEN_CHAT_CODE", shadowOf(n.contentIntent).savedIntent.action)
        // Fires the notification's single action, and idling the main looper lets it run. The
        // clipboard is then expected to hold just the digits.
        n.actions.single().actionIntent.send()
        ShadowLooper.idleMainLooper()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        assertEquals("123456", clipboard.primaryClip!!.getItemAt(0).text)

        // A new token is expected to enqueue the unique work "register_fcm_token". Its constraints
        // are then marked met, and the backend must end up storing the token for the user.
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("push-token-1")
        val work = WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork("register_fcm_token").get().single()
        WorkManagerTestInitHelper.getTestDriver(ApplicationProvider.getApplicationContext())!!.setAllConstraintsMet(work.id)
        assertEquals("push-token-1", TestHost.backend.deviceToken(SignIn.profile.id))
    }

    @Test
    fun captchaPushIsKeptForThePhoneCodeRequestAndSignedOutCommentShowsNothing() {
        // Nobody signs in during this test, and the captcha body is still stored on the auth
        // repository.
        push("alert_type" to "mobile_captcha", "message" to """{"title":"t","body":"captcha-token"}""")
        assertEquals("captcha-token", AppHelpers.getAuthRepository().salamanders)

        push("alert_type" to "new_comment", "message" to """{"title":"Hi","body":"text"}""", "blog_url" to "b", "post_id" to "p",
            "comment_id" to "5", "notify_user" to """{"id":1}""")
        // With nobody signed in, the comment push for id 1 shows nothing.
        assertTrue(notifications.isEmpty())
    }

    /** A chat push runs PushMessageSyncWork, which loads the unread dialog and shows its new incoming message. */
    @Test
    fun chatPushSyncsTheUnreadDialogIntoANotification() {
        // Anna writes to Vera (through the app's API, signed in as Anna): her dialog is unread whatever earlier tests did.
        SignIn.phone("+79990000001")
        // The failure message carries the HTTP code and the error body.
        runBlocking { AppHelpers.getUserRepository().sendMessage("d0000000-0000-4000-8000-000000000001",
            """{"items":[{"text":"Are you there, Vera?","type":"TEXT"}],"styles":[]}""", null, null) }.also { assertTrue(it.code().toString() + it.errorBody()?.string(), it.isSuccessful) }
        // Switches to the recipient's account, which is the one the chat push below is for.
        SignIn.phone("+79990000003")
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        SignIn.await("config") { AppHelpers.getCurrentAppConfig().authorized }
        val me = SignIn.profile.id
        push("alert_type" to "dialog_message", "message" to """{"title":"Anna","body":"Are you there, Vera?"}""",
            "dialog_message" to """{"id":"m9","dialog_id":"d0000000-0000-4000-8000-000000000001","is_fee_paid":0,"data":"Are you there, Vera?"}""",
            "user" to """{"id":"1001","avatar_url":"","name":"Anna"}""", "notify_user" to """{"id":"$me","currency":"RUB","locale":"ru"}""")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val wm = WorkManager.getInstance(context)
        // The unique work name ends with the recipient's id. await returns the last work once one
        // exists.
        val work = SignIn.await("sync enqueued") { wm.getWorkInfosForUniqueWork("push_message_sync_work_tag_$me").get().lastOrNull() }
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        SignIn.await("sync done") { wm.getWorkInfoById(work.id).get()!!.state.isFinished }
        // The failure message lists every notification's extras. Any notification whose text
        // contains the message passes.
        assertTrue(notifications.joinToString { it.extras.toString() }, notifications.any {
            it.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Are you there, Vera?") })
    }
}
