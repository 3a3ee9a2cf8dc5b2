/*
 * Runs three user-scoped background jobs end to end after a phone sign-in: sending viewed-post
 * stats, rechecking downloaded files after a storage broadcast, and refreshing a message once the
 * server reports its video done. Each test first causes the enqueue, then calls runUnique to run
 * the work. After that it asserts on the rows the work changed.
 */
package to.telnetor.android.domain.work

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.cache.entities.ChatEntity
import app.chat.message.MessageData
import app.chat.message.NewMessage
import app.messages.TextPart
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import status.RequestStatus
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.domain.models.PostAndBlogServerId
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import java.io.File

/** The user-scoped sync workers the program enqueues, run by WorkManager's test driver. */
@RunWith(RobolectricTestRunner::class)
class UserWorkersTest {
    companion object {
        /**
         * Started once for the class, before any sign-in or request to the backend.
         */
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Takes the newest work enqueued under the unique name, so at least one must exist, or last()
     * throws NoSuchElementException. It then waits for any finished state (succeeded, failed or
     * cancelled), so callers check which one themselves.
     */
    private fun runUnique(name: String): WorkInfo {
        val wm = WorkManager.getInstance(context)
        val work = wm.getWorkInfosForUniqueWork(name).get().last()
        // The test driver holds the work's constraints unmet until this call, so the work cannot
        // run before the caller has set up its rows.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        SignIn.await(name) { wm.getWorkInfoById(work.id).get()!!.state.isFinished }
        return wm.getWorkInfoById(work.id).get()!!
    }

    /** Posts seen in the feed (FeedScreenViewModel's PostViewed -> feedPager.saveViewedPosts) are sent by PostsViewingStatSendWork. */
    @Test
    fun viewedPostsAreSentAndTheirStatRowsDropped() {
        SignIn.phone()
        // Waits for sign-in to complete, so the userId used in the unique work name below is set.
        SignIn.await("config") { AppHelpers.getCurrentAppConfig().authorized }
        val db = AppHelpers.getAppDatabase()
        PostsViewingRepository(AppHelpers.getUserRepository(), db).saveViewedPosts(listOf(PostAndBlogServerId("p1", "anna")))
        // One viewed post gives one stat row before the work runs.
        assertEquals(1, db.postsViewingStatDao().count())

        // The name is the prefix plus the user id, e.g. user 42 gives
        // "posts_viewing_stat_send_42".
        val info = runUnique("posts_viewing_stat_send_" + AppHelpers.getCurrentAppConfig().userId)
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(0, db.postsViewingStatDao().count())
    }

    /** A storage mount change reaches the receiver DownloadController registers; its CheckDownloadedFilesWork marks a download whose file is gone as failed. */
    @Test
    fun storageChangeRechecksTheDownloadedFiles() {
        SignIn.phone()
        SignIn.await("config") { AppHelpers.getCurrentAppConfig().authorized }
        val dao = AppHelpers.getAppDatabase().downloadFileDao()
        // Only this file is written to disk; gone.mp3 never exists, so only its row should change.
        val kept = File(context.getExternalFilesDir(null), "kept.mp3").apply { writeText("x") }
        val gone = File(context.getExternalFilesDir(null), "gone.mp3")
        for ((id, file) in listOf("dl-kept" to kept, "dl-gone" to gone))
            // Both rows start as SUCCESS, so any FAIL can only come from the recheck.
            dao.insertRow(DownloadFileEntity(serverId = id, url = "https://cdn/$id", path = file.path, state = DownloadState.SUCCESS, elapsed = 0))

        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///storage/sdcard1")))
        // Waits until the missing file's row turns FAIL; the next line then shows that the
        // existing file's row was left alone.
        SignIn.await("recheck") { dao.findByServerId("dl-gone")!!.state == DownloadState.FAIL }
        assertEquals(DownloadState.SUCCESS, dao.findByServerId("dl-kept")!!.state)
    }

    /**
     * A video attached to a message finishes processing on the server: the "video_completed" it pushes on the user
     * channel reaches ChatHandler, which stores the video's state and runs MessageRefreshWork for the message; the
     * work posts the message.
     */
    @Test
    fun completedVideoRefreshesItsMessage() {
        SignIn.phone("+79990000003")
        SignIn.await("config") { AppHelpers.getCurrentAppConfig().authorized }
        // Reading value makes the chat handler exist before the server's push is sent.
        AppHelpers.getAppHolder().chatHandler.value  // made by the signed-in root (LoggedInRootViewModelImpl)
        val db = AppHelpers.getAppDatabase()
        val repo = AppHelpers.getChatsInteractor()
        val chat = runBlocking { repo.fetchChatByServerId("d0000000-0000-4000-8000-000000000001") }.getOrThrow().chat
        repo.applyMessageChanges(chat, NewMessage(MessageData(ChatEntity(0, 0, null), listOf(TextPart("A clip follows")), emptyList()), null, null)).getOrThrow()
        // The new message's local _id is found by its text; the first matching row is taken.
        val messageId = db.query("SELECT _id FROM Messages WHERE data LIKE '%A clip follows%'", null).use { it.moveToFirst(); it.getLong(0) }
        val video = runBlocking { AppHelpers.getUserRepository().getVideoUploadUrl("clip.mp4") }.body()!!
        // Links the server video id to the message, so the video's completion can be traced back
        // to this message.
        val upload = db.uploadFileDao().insertRow(UploadFileEntity(serverId = video.id, parentId = messageId, parentType = ParentType.MESSAGE,
            localUrl = "file:///clip.mp4", mediaType = MediaType.ok_video, state = RequestStatus.SUCCESS))

        val userId = AppHelpers.getCurrentAppConfig().userId!!
        // E.g. message 5 and user "u" give "message_refresh_work_tag__5_u".
        val name = "message_refresh_work_tag__${messageId}_$userId"
        val wm = WorkManager.getInstance(context)
        // The push is resent on each attempt, with a 200 ms pause, until work under that name has
        // been enqueued.
        SignIn.await("video_completed over the socket") {
            TestHost.backend.videoCompleted(userId, video.id)
            Thread.sleep(200)
            wm.getWorkInfosForUniqueWork(name).get().isNotEmpty()
        }
        assertEquals(WorkInfo.State.SUCCEEDED, runUnique(name).state)
        // The stored upload must now be marked complete.
        assertTrue((db.uploadFileDao().queryById(upload) as UploadFileEntity).complete)
        val sent = runBlocking { repo.fetchMessagePage("d0000000-0000-4000-8000-000000000001", 20) }.getOrThrow().data
        // Read back from the server: only a message by this user with the text counts as sent.
        assertTrue(sent.any { it.authorId == userId && it.data.toString().contains("A clip follows") })
    }
}
