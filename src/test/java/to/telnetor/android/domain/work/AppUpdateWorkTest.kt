package to.telnetor.android.domain.work

import android.app.Application
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.ui.helpers.AppHelpers
import backend.BackendStub
import to.telnetor.android.TestHost
import to.telnetor.android.domain.work.appupdate.AppUpdateWork
import java.io.File

/** The self-update work downloads the update (from its input URL, else the online config's) into the cache and hands it to the installer through the FileProvider. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateWorkTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun downloadedUpdateGoesToTheInstaller() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A package installer on the device.
        val installerActivity = ComponentName("installer", "Install")
        shadowOf(app.packageManager).addActivityIfNotPresent(installerActivity)
        shadowOf(app.packageManager).addIntentFilterForActivity(installerActivity, IntentFilter(Intent.ACTION_INSTALL_PACKAGE).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content"); addDataType("application/vnd.android.package-archive") })
        fun run(url: String?) = runBlocking {
            TestListenableWorkerBuilder<AppUpdateWork>(app).setInputData(workDataOf(AppUpdateWork.KEY_URL to url)).build().doWork()
        }
        assertEquals(ListenableWorker.Result.failure(), run(null))

        assertEquals(ListenableWorker.Result.success(), run(TestHost.backend.baseUrl() + "intermission/ping"))
        assertEquals("pong", File(app.cacheDir, "app_update.apk").readText())
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.action)
        assertEquals("content://to.telnetor.android.fileprovider/app_update/app_update.apk", installer.data.toString())

        // The update screen enqueues the work with no URL: it then downloads the web update the online config names
        // (same test: FileProvider keeps the first cache root it resolves for the whole run).
        BackendStub.webUpdateSrc = TestHost.backend.baseUrl() + "intermission/ping"
        try {
            File(app.cacheDir, "app_update.apk").delete()
            val repository = AppHelpers.getAppHolder().onlineConfigInteractor
            runBlocking { repository.loadOnlineConfig(true) }.getOrThrow()
            assertEquals(BackendStub.webUpdateSrc, repository.onlineConfigVersionFlow.value.appUpdateConfig.webUpdateUrl)
            assertEquals(ListenableWorker.Result.success(), runBlocking { TestListenableWorkerBuilder<AppUpdateWork>(app).build().doWork() })
            assertEquals("pong", File(app.cacheDir, "app_update.apk").readText())
        } finally {
            BackendStub.webUpdateSrc = null
        }

        // With no installer on the device the work fails instead of reporting the update done.
        shadowOf(app.packageManager).removeActivity(installerActivity)
        assertEquals(ListenableWorker.Result.failure(), run(TestHost.backend.baseUrl() + "intermission/ping"))
    }
}
