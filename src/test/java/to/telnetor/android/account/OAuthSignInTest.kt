/*
 * Drives LoginVariantViewModel through OAuth sign-in without a real provider. The first test
 * starts OAuth.Mail and expects the web-view effect. It then mints a code for user 1002 on the
 * test backend and feeds a redirect carrying it back through LoginAction.OAuthCompleted. Finally
 * it checks the success effect, the login flag and the profile id. The second test feeds
 * OAuth.Google redirects through onCustomTabsResult, one with an error and one with an unknown
 * code, and expects Failure both times. The third test recreates CustomTabsActivity from saved
 * state and expects it to finish at once.
 */
package to.telnetor.android.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.login.LoginAction
import app.login.LoginVariantEvent
import app.login.LoginViewEffect
import app.ui.helpers.AppHelpers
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
import to.telnetor.android.domain.interactors.auth.OAuth
import to.telnetor.android.ui.login.screens.CustomTabsActivity
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel

/** The chooser's OAuth sign-in: the provider's redirect is exchanged for the app's tokens. */
@RunWith(RobolectricTestRunner::class)
class OAuthSignInTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private fun chooser() = ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[LoginVariantViewModel::class]

    @Test
    fun webViewRedirectSignsIn() {
        val vm = chooser()
        vm.onEvent(LoginVariantEvent.StartOAuth(OAuth.Mail))
        assertEquals(LoginViewEffect.OpenOAuthWebView, vm.authRequest.value)
        val code = TestHost.backend.oauthCode("1002")
        // vm.oauth!! relies on the StartOAuth event above having run; the redirect reuses the
        // provider's redirectUri with the minted code and a state parameter.
        vm.dispatch(LoginAction.OAuthCompleted(vm.oauth!!, Uri.parse("${OAuth.Mail.redirectUri}?code=$code&state=s")))
        assertEquals(LoginViewEffect.AuthResult.Success("Main"), SignIn.await("result") { vm.authRequest.value as? LoginViewEffect.AuthResult })
        assertTrue(AppHelpers.getAuthRepository().isLoggedIn())
        assertEquals("1002", SignIn.profile.id)
    }

    @Test
    fun deniedOrUnknownCodeFails() {
        val vm = chooser()
        vm.onCustomTabsResult(Uri.parse("${OAuth.Google.redirectUri}?error=access_denied&state=google"))
        assertEquals(LoginViewEffect.AuthResult.Failure, SignIn.await("denied") { vm.authRequest.value as? LoginViewEffect.AuthResult })
        vm.onViewEffectHandled()
        vm.onCustomTabsResult(Uri.parse("${OAuth.Google.redirectUri}?code=forged&state=google"))
        assertEquals(LoginViewEffect.AuthResult.Failure, SignIn.await("forged") { vm.authRequest.value as? LoginViewEffect.AuthResult })
        assertFalse(AppHelpers.getAuthRepository().isLoggedIn())
    }

    @Test
    fun signInTabActivityClosesWhenTheUserComesBackAfterItWasRecreated() {
        val intent = Intent(AppHelpers.getApplicationInstance(), CustomTabsActivity::class.java).putExtra("url", "https://provider.example/auth")
        // The provider's page is open over it, and the system destroys it meanwhile and later brings it back.
        val saved = Bundle()
        Robolectric.buildActivity(CustomTabsActivity::class.java, intent).setup().pause().stop().saveInstanceState(saved).destroy()
        // create(saved) hands the bundle back, so the new instance starts as a restore rather than
        // a fresh launch, which is the case isFinishing is checked for.
        val tab = Robolectric.buildActivity(CustomTabsActivity::class.java, intent).create(saved).start().resume()
        assertTrue(tab.get().isFinishing)
    }
}
