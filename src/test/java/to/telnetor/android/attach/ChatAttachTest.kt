/*
 * Tests file attachments in a dialog by hosting renderChatRoute in a bare NavHost with a fake
 * activity-result registry, whose picker answers at once with a chosen content uri. PickedFiles
 * serves such uris from files in the cache dir. A picked file becomes an upload row, runWork
 * releases the upload and send work through WorkManager's test driver, and the result is checked
 * on the backend with the other member's token. openDialog signs in, sets the content and then
 * opens the dialog through reopen, which needs nav, a field that only the composition sets.
 */
package to.telnetor.android.attach

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.chat2.ServerId
import app.render.renderChatRoute
import app.theme.AppNightModeTheme
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import status.RequestStatus
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import java.io.File
import java.net.URL
import java.net.HttpURLConnection

/** Files picked in Vera's dialog with Boris are uploaded and sent with the message (AttachFilesAction, ChatScreenViewModel). */
@RunWith(RobolectricTestRunner::class)
class ChatAttachTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val DIALOG = "d0000000-0000-4000-8000-000000000002"
    }

    /** The device's documents, as the system picker hands them out (content uris of files in the cache dir). */
    class PickedFiles : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        /**
         * Builds one row with a value for each requested column, in order: the name and size come
         * from the file, the MIME type and the 64x48 size are fixed, and any other column gets 0;
         * columns!! makes a query without a projection fail.
         */
        override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(columns).apply {
            addRow(columns!!.map { when (it) { MediaColumns.DISPLAY_NAME -> file(uri).name; MediaColumns.SIZE -> file(uri).length()
                MediaColumns.MIME_TYPE -> "image/png"; MediaColumns.WIDTH -> 64; MediaColumns.HEIGHT -> 48; else -> 0 } })
        }
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes are not supported: insert gives null, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @get:Rule val compose = createComposeRule()

    private lateinit var nav: NavHostController

    /** Opens Vera's dialog (from another screen); the picker answers with [picked], which is attached when given. */
    private fun openDialog(picked: Uri?) {
        SignIn.phone("+79990000003")
        // Waits until the online config has arrived, shown by a positive maximum upload size,
        // before the screen is built.
        SignIn.await("online config") { AppHelpers.appConfig.onlineConfigCurrentVersion.uploadConfig.file.maxSize.takeIf { it > 0 } }
        val picker = object : ActivityResultRegistryOwner {
            // Each launch is answered synchronously with a one-element list holding the picked
            // uri, or an empty list when none was given, so no activity starts.
            override val activityResultRegistry = object : ActivityResultRegistry() {
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    dispatchResult(requestCode, listOfNotNull(picked))
                }
            }
        }
        compose.setContent {
            // The screen under the app's theme (the input's attachment tiles take its colours).
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides picker) { AppNightModeTheme {
                nav = rememberNavController()
                // The graph starts on an empty Home destination, so the dialog is reached by
                // navigation, as it would be from another screen.
                NavHost(nav, "Home") { composable("Home") {}; composable("Chat") { renderChatRoute(nav, ServerId(DIALOG)) } }
            } }
        }
        reopen()
        // The attachment button launches the picker, and the fake registry dispatches the uri
        // right away.
        if (picked != null) compose.onNodeWithContentDescription(App.instance.getString(R.string.attachment)).performClick()
    }

    /** Leaves the dialog (if open) and opens it again: a new screen and view model. */
    private fun reopen() {
        // Pops back to Home and keeps it, then navigates to Chat, so each call builds a new chat
        // destination and view model; NavController has to be used on the UI thread.
        compose.runOnUiThread { nav.popBackStack("Home", false); nav.navigate("Chat") }
        // A message of the dialog loaded from the backend marks the screen as ready.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Stream tonight at eight.").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun runWork(name: String) {
        val work = { WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork(name).get() }
        // First waits until the unique work exists, then marks the constraints met for each of its
        // entries.
        SignIn.await(name) { work().takeIf { it.isNotEmpty() } }.forEach { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }
        // Then waits until every entry has finished, whatever the outcome.
        SignIn.await(name) { work().all { it.state.isFinished } }
    }

    /**
     * Upload rows are matched on their local url, which is the picked uri as a string.
     */
    private fun uploads(uri: Uri) = AppHelpers.getAppDatabase().uploadFileDao().getAll().filter { it.localUrl == uri.toString() }

    @Test
    fun attachedImageIsSentAndShown() {
        // Registers PickedFiles under the attach.files authority, so resolver calls for the picked
        // uri reach it.
        Robolectric.setupContentProvider(PickedFiles::class.java, "attach.files")
        // 2000 bytes in a repeating 0..252 pattern, so the file served back can be compared byte
        // for byte.
        val bytes = ByteArray(2000) { (it % 253).toByte() }
        File(App.instance.cacheDir, "sunset.png").writeBytes(bytes)
        val uri = Uri.parse("content://attach.files/sunset.png")
        openDialog(uri)
        // The picked file is stored as an upload and sent to the upload host.
        runWork("upload_work")
        // Exactly one upload row for the uri, and it must be in SUCCESS state.
        SignIn.await("upload") { uploads(uri).singleOrNull()?.takeIf { it.state == RequestStatus.SUCCESS } }
        compose.onNode(hasSetTextAction()).performTextInput("Look at this")
        compose.onNodeWithContentDescription(App.instance.getString(R.string.send)).performClick()
        runWork("message_send_work")
        // Boris's messages on the backend: the text with the image, whose file is the picked one.
        val base = TestHost.backend.baseUrl()
        val serverId = uploads(uri).single().serverId!!
        // The upload's server id names the stored file on the backend, whose bytes must equal the
        // picked ones.
        assertArrayEquals(bytes, URL(base + "media/f/" + serverId).readBytes())
        // Gets the other member's access token from the backend's oauth endpoint, reading
        // access_token out of the JSON answer with a regex.
        val token = Regex("\"access_token\":\"([^\"]+)").find(URL(base + "oauth/vk/token?code=" + TestHost.backend.oauthCode("1002")).readText())!!.groupValues[1]
        val boris = (URL(base + "v1/dialog/$DIALOG/message/").openConnection() as HttpURLConnection).apply { setRequestProperty("Authorization", "Bearer $token") }
        val sent = boris.inputStream.readBytes().decodeToString()
        // The dialog's messages must contain both the typed text and the upload's server id; the
        // body is the failure message.
        assertTrue(sent, sent.contains("Look at this") && sent.contains("\"id\":\"$serverId\""))
        // The image shows in the dialog.
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("message_image", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun failedUploadShowsTheErrorAndAttachesNothing() {
        // No provider is registered for attach.none, so reading this uri fails: the screen must
        // show the error and no upload row may be created.
        val uri = Uri.parse("content://attach.none/lost.png")
        openDialog(uri)
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Failed to get cursor").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(uploads(uri).isEmpty())
    }

    /**
     * Matches an input whose editable text equals the given text exactly; with "" it matches only
     * an empty input.
     */
    private fun input(text: String) = SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString(text))

    @Test
    fun textLeftInTheInputIsBackWhenTheDialogOpensAgain() {
        // null means the picker answers nothing and no attachment is clicked.
        openDialog(null)
        compose.onNode(hasSetTextAction()).performTextInput("Half a thought")
        // Kept in the dialog's draft a second after the last change.
        SignIn.await("draft") { AppHelpers.getAppDatabase().openHelper.readableDatabase.query("SELECT data FROM Messages WHERE state = 'DRAFT'")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }.takeIf { d -> d.any { it.contains("Half a thought") } } }
        reopen()
        // The draft is read back from the store after the dialog's messages: wait for it.
        compose.waitUntil(30_000) { compose.onAllNodes(input("Half a thought")).fetchSemanticsNodes().isNotEmpty() }
        // Sending clears the draft: the dialog opens with an empty input.
        compose.onNodeWithContentDescription(App.instance.getString(R.string.send)).performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Half a thought").fetchSemanticsNodes().isNotEmpty() }
        reopen()
        // Any draft left in the input would make this exact empty-text match fail.
        compose.onNode(input("")).assertExists()
    }
}
