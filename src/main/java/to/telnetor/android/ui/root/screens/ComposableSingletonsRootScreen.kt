/*
 * Supplies the content for navigation destinations. Each lambda ignores its back-stack entry and
 * shows one fixed screen: required update or user-name entry.
 */
package to.telnetor.android.ui.root.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import to.telnetor.android.ui.login.screens.SendUserNameScreen
import to.telnetor.android.ui.required_update.RequiredUpdateScreen

internal object `ComposableSingletons$RootScreenKt` {
    val `lambda-1`: @Composable (NavBackStackEntry) -> Unit = {
        RequiredUpdateScreen()
    }

    val `lambda-2`: @Composable (NavBackStackEntry) -> Unit = {
        SendUserNameScreen()
    }
}
