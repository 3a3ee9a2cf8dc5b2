/*
 * Root event that pairs a target route with NavOptions, which may be null.
 */
package app.events2

import androidx.navigation.NavOptions

data class Redirect(val route: String, val navOptions: NavOptions?) : RootEvent()
