package to.telnetor.android.ui.login.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow
import to.telnetor.android.ui.root.screens.LocalNavController

/**
 * Opens the sign-in graph ("Login") each time [loginRequired] emits, that is each time an action of
 * the screen needs a signed-in user.
 */
@Composable
fun HandleLoginRequired(loginRequired: Flow<Unit>) {
    val navController = LocalNavController.current
    LaunchedEffect(loginRequired) {
        loginRequired.collect { navController.navigate("Login") }
    }
}
