/*
 * A root event and a root effect, each carrying only a screen route string.
 */
package app.events2

data class CloseScreen(val route: String): RootEvent()

data class CloseScreenEffect(val route: String) : RootEffect()
