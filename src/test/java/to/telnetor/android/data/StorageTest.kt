/*
 * Renames a phone-signed-in user through profileInteractor, then confirms the new name both from
 * the API's current user and from the user's profile file loaded directly with AtomicFile. The
 * container's gson is reused so the file is read with the app's own mapping.
 */
package to.telnetor.android.data

import app.storage2.AtomicFile
import json.JsonMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.models.ToolkitProfile
import java.io.File

/** The settings files (app/storage2): the user's profile file that profile edits write. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun aRenameIsSentAndKeptInTheUsersProfileFile() {
        SignIn.phone("+79990000002")
        val container = App.instance.appHolder
        // The Result's toString serves as the failure message, so an error shows its cause.
        val result = runBlocking { container.profileInteractor.changeName("Boris B") }
        assertTrue(result.toString(), result.isSuccess)
        assertEquals("Boris B", runBlocking { container.telnetorApi.getCurrentUser() }.body()!!.name)

        // What the next start reads (ProfileInteractor.switchUser), and the signed-in user id in the config.
        val file = File(App.instance.filesDir, "profile.1002.json")
        // The file name carries 1002, the id that the last assertion expects as the signed-in
        // user's id in the config.
        val stored = AtomicFile.load(file, JsonMapper(container.gson), ToolkitProfile::class) { ToolkitProfile.default() }
        assertEquals("Boris B", stored.currentVersion.userName)
        assertEquals("1002", container.appConfigRoot.currentVersion.userId)
    }
}
