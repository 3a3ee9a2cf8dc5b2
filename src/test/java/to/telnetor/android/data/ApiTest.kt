/*
 * Exercises the container's telnetorApi against the test backend. It covers the signed-in user's
 * identity, error codes and token refresh on expiry. It also covers one refresh shared by parallel
 * calls, sign-out when the refresh fails, and the network monitor's recovery. Tests sign in by
 * phone and force token expiry through the backend.
 */
package to.telnetor.android.data

import app.network.Availability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost

/** The REST API as the container builds it (ApiFactory: hosts from the settings, headers, token refresh). */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * A getter, so each use reads App.instance's current container.
     */
    private val container get() = App.instance.appHolder

    @Test
    fun apiCallsReachTheBackendAsTheSignedInUser() {
        SignIn.phone("+79990000002")
        val response = runBlocking { container.telnetorApi.getCurrentUser() }
        assertEquals(200, response.code())
        // Phone number ending 02 signs in as user 1002.
        assertEquals("1002", response.body()!!.id)
        // An unknown blog comes back as a 404 response rather than an exception.
        assertEquals(404, runBlocking { container.telnetorApi.getBlog("nobody", emptyMap()) }.code())
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRepeated() {
        SignIn.phone("+79990000003")
        // Taken before expiry, to compare with the token after the refresh.
        val before = container.authInteractor.getAccessToken()
        TestHost.backend.expireAccessTokens()
        assertEquals(200, runBlocking { container.telnetorApi.getCurrentUser() }.code())
        assertNotEquals(before, container.authInteractor.getAccessToken())
        assertTrue(container.authInteractor.isLoggedIn())
    }

    @Test
    fun concurrent401sShareOneRefresh() {
        SignIn.phone("+79990000001")
        TestHost.backend.expireAccessTokens()
        // Refresh tokens are single-use on the backend: a second refresh with the same one would sign the user out.
        val codes = runBlocking { (1..4).map { async(Dispatchers.IO) { container.telnetorApi.getCurrentUser().code() } }.awaitAll() }
        assertEquals(listOf(200, 200, 200, 200), codes)
        // The user is still signed in afterwards.
        assertTrue(container.authInteractor.isLoggedIn())
    }

    @Test
    fun failedRefreshSignsTheUserOut() {
        SignIn.phone("+79990000003")
        // Another client used the refresh token up, then the access token expires.
        val refresh = container.authPreferences.prefs.getString("refresh_token", null)!!
        val form = FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", refresh).build()
        // The token is spent with a separate OkHttpClient, leaving the app holding a used refresh
        // token.
        OkHttpClient().newCall(Request.Builder().url(TestHost.backend.baseUrl() + "oauth/token/").post(form).build()).execute().close()
        TestHost.backend.expireAccessTokens()
        // The failed refresh reaches the caller as a 401.
        assertEquals(401, runBlocking { container.telnetorApi.getCurrentUser() }.code())
        assertFalse(container.authInteractor.isLoggedIn())
    }

    @Test
    fun threeGoodPingsBringTheApiBackAfterAnOutage() {
        val monitor = AppServices.networkObserver
        // Starts from an outage, without signing in.
        monitor.markUnavailable()
        monitor.ping()
        // One good ping is not enough: the state is RESTARTING.
        assertEquals(Availability.RESTARTING, monitor.state)
        monitor.ping()
        monitor.ping()
        // After the third ping in a row, the API is AVAILABLE.
        assertEquals(Availability.AVAILABLE, monitor.state)
    }
}
