package app.events2

import androidx.navigation.NavOptions

data class Redirect2(val route: String, val navOptions: NavOptions? = null) : RootEffect() {
    /**
     * Logs as Redirect rather than the generated Redirect2 form.
     */
    override fun toString(): String = "Redirect(route=$route, navOptions=$navOptions)"
}
