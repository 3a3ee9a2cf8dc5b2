/*
 * Maps each bottom navigation bar tab to its route string.
 */
package to.telnetor.android.ui.root

enum class BottomNavBarItem(
    val route: String,
) {
    FEED("Feed"),
    MESSAGES("ChatList"),
    NOTIFICATIONS("Notifications"),
    SUBSCRIPTIONS("Subscriptions"),
    ;

    companion object
}
