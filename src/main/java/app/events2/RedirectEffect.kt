package app.events2

import androidx.navigation.NavOptions

data class RedirectEffect(val route: String, val navOptions: NavOptions? = null) : RootEffect() {
    /**
     * Logs as Redirect rather than the generated RedirectEffect form.
     */
    override fun toString(): String = "Redirect(route=$route, navOptions=$navOptions)"
}
