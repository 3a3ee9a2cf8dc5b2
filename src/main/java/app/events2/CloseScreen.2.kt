/*
 * Root effect that carries the route string of a screen to close.
 */
package app.events2

data class CloseScreen(val route: String) : RootEffect()
