/*
 * Checks the auth repository's token handling against the test backend. When the backend expires
 * access tokens, loading the current user must succeed through a refresh that replaces the stored
 * token. When the session is revoked, the same call must fail and clear both the login state and
 * the refresh token.
 */
package to.telnetor.android.account

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost

/** The token session: an expired access token is refreshed on the 401; a dead session signs out. */
@RunWith(RobolectricTestRunner::class)
class TokenSessionTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * A getter, so the current repository is fetched on every use.
     */
    private val auth get() = AppHelpers.getAuthRepository()

    @Test
    fun expiredAccessTokenIsRefreshed() {
        SignIn.phone()
        val before = auth.getAccessToken()
        // The backend now treats issued access tokens as expired, so the next call gets a 401 and
        // takes the refresh path.
        TestHost.backend.expireAccessTokens()
        assertTrue(runBlocking { AppHelpers.session().loadCurrentUser() }.isSuccess)
        assertNotEquals(before, auth.getAccessToken())
        assertTrue(auth.isLoggedIn())
    }

    @Test
    fun revokedSessionSignsOut() {
        SignIn.phone()
        // Revoking ends the session on the backend, refresh token included, so the refresh inside
        // the next call is refused.
        assertTrue(runBlocking { auth.revokeToken(auth.getAccessToken()!!) }.isSuccess)
        assertTrue(runBlocking { AppHelpers.session().loadCurrentUser() }.isFailure)
        assertFalse(auth.isLoggedIn())
        assertFalse(auth.hasRefreshToken())
    }
}
