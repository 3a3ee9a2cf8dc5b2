/*
 * Checks that the app config saved through AtomicFile survives a reload, and that a leftover
 * backup is loaded when the main file is broken. The plain Application in @Config keeps the app's
 * own startup from running, so only this test's file is touched.
 */
package to.telnetor.android.core.configs

import android.app.Application
import app.storage2.AtomicFile
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import json.JsonMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigRootTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Gson with IDENTITY naming keeps the JSON keys equal to the field names.
     */
    private val parser = JsonMapper(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create())

    // As AppInitializer loads the app's config.
    private fun load(file: File) = AtomicFile.load(file = file, parser = parser, type = AppConfigRoot::class) {
        // The default root built by this lambda: a new AppConfigV1 after onInstall.
        AppConfigRoot().apply { v1 = AppConfigV1().also { it.onInstall(app) } }
    }

    @Test
    fun settingsSurviveARestartAndALeftoverBackupWins() {
        val file = File(app.filesDir, "config.json")
        val config = load(file).currentVersion
        // The setting changes inside an edit block that use closes.
        config.edit().use { config.nightMode = AppNightMode.Dark }

        val reloaded = load(file).currentVersion
        assertEquals(AppNightMode.Dark, reloaded.nightMode)
        assertEquals(2, reloaded.counters.counter1)

        // A write cut short leaves the backup beside a broken file: the backup is what loads.
        file.copyTo(File(file.path + ".bak"))
        // Then the main file is made unreadable JSON.
        file.writeText("{broken")
        assertEquals(AppNightMode.Dark, load(file).currentVersion.nightMode)
    }
}
