/*
 * Root event that carries a navigation route string and compares by that value.
 */
package app.events2

data class NavDestinationChanged(val route: String) : RootEvent()
