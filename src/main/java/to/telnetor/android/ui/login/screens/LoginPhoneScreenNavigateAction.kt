package to.telnetor.android.ui.login.screens

import androidx.navigation.NavOptionsBuilder

/**
 * Navigate options for LoginPhoneScreen.
 *
 * Pops the back stack up to the "Login" route when navigating.
 */
private object LoginPhoneScreenNavigateAction : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(
        p1: NavOptionsBuilder,
    ) {
        // popUpTo is not inclusive here. The "Login" entry stays on the back stack and only the
        // entries above it are removed.
        p1.popUpTo("Login")
    }
}
