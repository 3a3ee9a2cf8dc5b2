package to.telnetor.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation

/** The sign-in graph ("Login"), one of RootScreen's two start destinations. */
fun NavGraphBuilder.AppNavGraph(navController: NavHostController) {
    navigation(startDestination = "LoginVariant", route = "Login") {
        LoginGraphBuilder(navController).invoke(this)
    }
}

/** The signed-in graph ("Main"), RootScreen's other start destination. */
fun NavGraphBuilder.AppNavHost(navController: NavHostController) {
    navigation(startDestination = "Feed", route = "Main") {
        MainGraphBuilder(navController).invoke(this)
    }
}
