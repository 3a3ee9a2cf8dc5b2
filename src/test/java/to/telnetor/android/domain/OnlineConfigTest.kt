/*
 * Waits for the start-up load of the online config, checks its support user id and that the build
 * counts as supported. It then raises BackendStub's minimum app version, asks for a refresh and
 * expects the root event flow to emit UpdateRequired. finally puts the minimum back to 0 so later
 * tests see a supported build.
 */
package to.telnetor.android.domain

import app.ui.helpers.AppHelpers
import backend.BackendStub
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.viewmodels.RootEvent

/** The online config is loaded at start; a config that no longer supports this build sends the root to the required update. */
@RunWith(RobolectricTestRunner::class)
class OnlineConfigTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun configLoadedAtStartAndUnsupportedVersionRequiresUpdate() {
        val repository = AppHelpers.getAppHolder().onlineConfigInteractor
        // onlineConfigLastUpdateTime rises above 0 once a load has completed.
        SignIn.await("start load") { AppHelpers.getCurrentAppConfig().onlineConfigLastUpdateTime > 0 }
        assertEquals("support", repository.onlineConfigVersionFlow.value.verification.message?.userId)
        assertFalse(repository.unsupportedVersionFlow.value)

        BackendStub.minSupportedAppVersion = 1300
        try {
            val event = runBlocking {
                val root = AppHelpers.getAppHolder().rootInteractor.eventFlow
                kotlinx.coroutines.coroutineScope {
                    // UNDISPATCHED starts the collector up to its first suspension at once, so it
                    // is already waiting on eventFlow before scheduleRefresh runs and the event
                    // cannot be missed. The 10-second timeout turns a missing event into a failure
                    // instead of a hang.
                    val next = async(kotlinx.coroutines.Dispatchers.Default, kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { root.first() } }
                    repository.scheduleRefresh()
                    next.await()
                }
            }
            // Expects the first root event after the refresh to be the required update, and the
            // flag to be set to match.
            assertEquals(RootEvent.UpdateRequired, event)
            assertTrue(repository.unsupportedVersionFlow.value)
        } finally {
            BackendStub.minSupportedAppVersion = 0
        }
    }
}
