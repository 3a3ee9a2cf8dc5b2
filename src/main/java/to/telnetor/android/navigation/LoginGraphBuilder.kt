package to.telnetor.android.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import to.telnetor.android.ui.debug.screens.DebugScreen
import to.telnetor.android.ui.login.screens.LoginPhoneScreen
import to.telnetor.android.ui.login.screens.LoginVariantScreen
import to.telnetor.android.ui.login.screens.OAuthWebViewScreen

internal class LoginGraphBuilder(
    controller: NavHostController
) : (NavGraphBuilder) -> Unit {
    /**
     * Held as a NavController so every screen below shares this one controller.
     */
    private val navController: NavController = controller

    override fun invoke(builder: NavGraphBuilder) {
        // Any other code that reaches these screens by name must use these exact strings.
        builder.composable("LoginVariant") {
            LoginVariantScreen(navController)
        }
        builder.composable("LoginPhone") {
            LoginPhoneScreen(navController)
        }
        // DebugScreen keeps its default view model.
        builder.composable("DebugScreen") {
            DebugScreen(navController)
        }
        builder.composable("OAuthWebView") {
            OAuthWebViewScreen({
                // OAuthWebView is the only screen handed a callback instead of the controller.
                // That callback pops the shared controller's back stack.
                navController.popBackStack()
            })
        }
    }
}
