/*
 * Runs two WorkManager jobs. A blacklist_add push handled by FcmService must enqueue the user's
 * blacklist sync, which stores the blocked user once its constraints are released.
 * SmilesCacheDeleteWork, run directly through the test builder, must delete the smiles folder
 * under filesDir together with its contents.
 */
package to.telnetor.android.domain.work

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.ui.helpers.AppHelpers
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.interactors.blocked
import to.telnetor.android.domain.services.FcmService
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /** A blacklist_add push (a block made on another device) runs the user's blacklist sync, which stores the blocked user. */
    @Test
    fun blacklistPushSyncsTheBlacklist() {
        SignIn.phone()
        SignIn.await("config") { AppHelpers.getCurrentAppConfig().authorized }
        // Blocks user 1002 on the server first, so the sync has an entry to fetch.
        assertTrue(runBlocking { AppHelpers.getAppHolder().telnetorApi.addToBlacklist("1002") }.isSuccessful)
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // The push is handled on its own thread, and the test waits for that thread to end before
        // it looks for the enqueued work.
        val worker = thread { service.onMessageReceived(RemoteMessage(Bundle().apply { putString("alert_type", "blacklist_add"); putString("message", """{"title":"","body":""}""") })) }
        SignIn.await("push handled") { !worker.isAlive }

        // single() requires exactly one work under this name and throws if there are none or
        // several.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("blacklist_sync_work_tag_" + SignIn.profile.id).get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        // Waits for SUCCEEDED only, so a failed sync keeps the wait going instead of passing.
        SignIn.await("sync") { WorkManager.getInstance(context).getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        assertTrue(AppHelpers.getAppDatabase().userDao().findByServerId("1002")!!.blocked)
    }

    /** The legacy smiles folder is removed by its one-off work. */
    @Test
    fun smilesCacheDeleteRemovesTheLegacyFolder() {
        // The nested folder "a" makes the test check that the parent "smiles" goes away with its
        // contents, not just an empty folder.
        val dir = File(context.filesDir, "smiles/a").apply { mkdirs() }
        val result = runBlocking { TestListenableWorkerBuilder<SmilesCacheDeleteWork>(context).build().doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
        assertFalse(dir.parentFile!!.exists())
    }
}
