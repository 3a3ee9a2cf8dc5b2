/*
 * Finds the first bottom tab whose route equals the given string, or null.
 */
package app.jobs

object NavItemLookup {
    fun findByRoute(route: String): BottomNavTab? {
        return BottomNavTab.entries.find { it.route == route }
    }
}
