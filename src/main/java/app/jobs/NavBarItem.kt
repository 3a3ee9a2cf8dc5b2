/*
 * One bottom-navigation entry; by default its badge shows whenever the count computed from
 * BottomNavBarState is non-null.
 */
package app.jobs

data class NavBarItem(
    val iconId: Int,
    val textId: Int,
    val itemType: BottomNavTab,
    val visible: Boolean = true,
    val badge: (BottomNavBarState) -> Int? = { null },
    val isBadgeVisible: (Boolean, Int?) -> Boolean = { _, it -> it != null },
    val autoTest: String,
)
