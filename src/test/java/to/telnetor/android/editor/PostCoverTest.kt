package to.telnetor.android.editor

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.cache.entities.BlogIdImpl
import app.checkout.PostEditorScreen
import app.theme.AppNightModeTheme
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.BeforeClass
import org.robolectric.android.controller.ActivityController
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import status.RequestStatus
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.domain.interactors.BlogRepository
import to.telnetor.android.data.db.entities.UploadFileEntity
import java.io.File
import java.net.URL

/** A video's cover picked in the post editor is uploaded and published with the post. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PostCoverTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /** The device's gallery as the system picker hands it out: content uris of files in the cache dir. */
    class Gallery : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(columns).apply {
            addRow(columns!!.map { when (it) { MediaColumns.DISPLAY_NAME -> file(uri).name; MediaColumns.SIZE -> file(uri).length()
                MediaColumns.MIME_TYPE -> getType(uri); MediaColumns.WIDTH -> 64; MediaColumns.HEIGHT -> 48; else -> 0 } })
        }
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = if (uri.toString().endsWith(".mp4")) "video/mp4" else "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @get:Rule val compose = createEmptyComposeRule()

    private fun runWork(name: String) {
        val work = { WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork(name).get() }
        SignIn.await(name) { work().takeIf { it.isNotEmpty() } }.forEach { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }
    }

    private fun uploaded(uri: Uri) = SignIn.await("upload of $uri") {
        AppHelpers.getAppDatabase().uploadFileDao().getAll().singleOrNull { it.localUrl == uri.toString() }?.takeIf { it.state == RequestStatus.SUCCESS }
    }

    private val coverBytes = ByteArray(1500) { (it % 251).toByte() }
    private lateinit var publish: String
    private var screen: ActivityController<FragmentActivity>? = null
    private var blogId = 0L

    /** The editor of a test is closed after it (its upload watchers stop), so the next one's screen can settle. */
    @After fun close() {
        screen?.apply { get().finish(); pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Anna's new post [title] in the editor: a video ([name].mp4) from the gallery, then its cover ([name].png); returns the cover's upload. */
    private fun videoWithCover(title: String, name: String): UploadFileEntity {
        Robolectric.setupContentProvider(Gallery::class.java, "cover.gallery")
        val video = Uri.parse("content://cover.gallery/$name.mp4")
        val cover = Uri.parse("content://cover.gallery/$name.png")
        File(App.instance.cacheDir, "$name.mp4").writeBytes(ByteArray(3000) { it.toByte() })
        File(App.instance.cacheDir, "$name.png").writeBytes(coverBytes)
        SignIn.phone("+79990000001")
        SignIn.await("online config") { AppHelpers.appConfig.onlineConfigCurrentVersion.uploadConfig.file.maxSize.takeIf { it > 0 } }
        // The editor writes into the author's own blog as her page stored it.
        blogId = runBlocking { BlogRepository(AppHelpers.getAppDatabase()).fetchAndCacheBlog(BlogIdImpl(SignIn.profile.blogUrl)).getOrThrow() }._id
        // The system pickers: the gallery answers the media picker with the video and the cover picker with the image.
        val pickers = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = object : ActivityResultRegistry() {
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    dispatchResult(requestCode, if (contract is ActivityResultContracts.PickMultipleVisualMedia) listOf(video) else cover)
                }
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { screen = it }.get()
        activity.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides pickers) { AppNightModeTheme {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "Editor") { composable("Editor") { PostEditorScreen(nav, null) } }
            } }
        }
        publish = activity.getString(R.string.txt_publish_now)
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); compose.onAllNodesWithText(publish).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.post_title))).performTextInput(title)
        compose.onNodeWithText(activity.getString(R.string.media_type_image)).performClick()
        runWork("upload_work")
        uploaded(video)
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("PostEditor.Cover").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(coverButtons)[0].performClick()
        runWork("upload_work")
        return uploaded(cover)
    }

    /** The cover's buttons: change, and (once there is a cover) remove. */
    private val coverButtons = hasClickAction() and hasAnyAncestor(hasTestTag("PostEditor.Cover"))

    /** Publishes the editor's post [title]; Vera, a reader, loads it: its video block. */
    private fun publishedVideo(title: String): PostUnitResponse.OKVideoBlock {
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); compose.onAllNodes(hasText(publish) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(publish).performClick()
        val post = SignIn.await("published") {
            runBlocking { AppHelpers.api().getBlogPosts("anna", 20, null, null, null, null, null, null, null, null, null) }
                .body()?.data?.firstOrNull { it.title == title }
        }
        // The publish's last write removes the draft: only then is Anna's database closed by the switch to Vera.
        val drafts = AppHelpers.getAppDatabase().postDraftDao()
        SignIn.await("the draft removed") { drafts.findDraftByBlog(blogId) == null }
        SignIn.phone("+79990000003")
        val seen = runBlocking { AppHelpers.api().getPost("anna", post.id, null, null, null, emptyMap()) }.body()!!
        return seen.data.filterIsInstance<PostUnitResponse.OKVideoBlock>().single()
    }

    /** Anna adds a video to a new post, picks its cover and publishes: a reader is served the picked image as its preview. */
    @Test
    fun videoCoverSetInTheEditorReachesThePublishedPost() {
        val coverUpload = videoWithCover("Clip with a cover", "clip")
        val clip = publishedVideo("Clip with a cover")
        assertEquals(coverUpload.serverId, clip.previewId)
        assertArrayEquals(coverBytes, URL(clip.preview).readBytes())
    }

    /** A removed cover: its upload is dropped and the video is published without it. */
    @Test
    fun removedCoverIsNotPublished() {
        val coverUpload = videoWithCover("Clip, cover removed", "removed")
        compose.onAllNodes(coverButtons)[1].performClick()
        assertEquals(null, AppHelpers.getAppDatabase().uploadFileDao().getAll().find { it._id == coverUpload._id })
        assertEquals(null, publishedVideo("Clip, cover removed").previewId)
    }
}
