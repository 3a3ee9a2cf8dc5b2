package to.telnetor.android.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.f
import androidx.navigation.m_2
import androidx.navigation.o_2

import to.telnetor.android.ui.debug.screens.DebugScreen
import to.telnetor.android.ui.login.screens.LoginPhoneScreen
import to.telnetor.android.ui.login.screens.LoginVariantScreen
import to.telnetor.android.ui.login.screens.OAuthWebViewScreen

import wf.l_2

internal class LoginGraphBuilder(
    controller: o_2
) : l_2<m_2, of.e_2> {
    /**
     * Held as a NavController so every screen below shares this one controller.
     */
    private val navController: NavController = controller

    override fun r(builder: m_2): of.e_2 {
        // Any other code that reaches these screens by name must use these exact strings.
        f.a(builder, "LoginVariant", null,
            androidx.compose.runtime.internal.a_2.c({ backStackEntry: NavBackStackEntry, composer: androidx.compose.runtime.e_2, _: Int ->
                LoginVariantScreen(navController, composer, 8)
            }, true, -198904480), 6)
        f.a(builder, "LoginPhone", null,
            androidx.compose.runtime.internal.a_2.c({ backStackEntry: NavBackStackEntry, composer: androidx.compose.runtime.e_2, _: Int ->
                LoginPhoneScreen(navController, composer, 8)
            }, true, 1142766857), 6)
        // DebugScreen gets null as its second argument and 2 as its last.
        f.a(builder, "DebugScreen", null,
            androidx.compose.runtime.internal.a_2.c({ backStackEntry: NavBackStackEntry, composer: androidx.compose.runtime.e_2, _: Int ->
                DebugScreen(navController, null, composer, 8, 2)
            }, true, 906149032), 6)
        f.a(builder, "OAuthWebView", null,
            androidx.compose.runtime.internal.a_2.c({ backStackEntry: NavBackStackEntry, composer: androidx.compose.runtime.e_2, _: Int ->
                OAuthWebViewScreen({
                    // OAuthWebView is the only screen handed a callback instead of the controller.
                    // That callback calls q() on the shared controller.
                    navController.q()
                }, composer, 0)
            }, true, 669531207), 6)
        return of.e_2.a
    }
}
