/*
 * Holds whether the nav bar should show and keeps that value updated through a NavigationListener
 * registered on the controller.
 */
package app.jobs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.navigation.RouteUtils

internal class NavBarState(
    val navController: NavController,
) {
    val hiddenRoutes = RouteUtils.mainTabRoutes

    /**
     * Declared before init, since the controller may notify the listener at once on registration,
     * and the listener writes this state.
     */
    val visibility = mutableStateOf(false)
    val isVisible get() = visibility.value

    init {
        navController.addOnDestinationChangedListener(NavigationListener(0, this))
    }

    val shouldShowMenuBar
        @Composable get(): Boolean {
            val currentBackStack = navController.currentBackStackEntryAsState()
            val currentDestination = currentBackStack.value?.destination

            return hiddenRoutes.contains(currentDestination?.route)
        }

}
