/*
 * Wraps one clicked notification item as a BaseState subtype.
 */
package app.ui6

data class Click(
    val item: NotificationItemViewState
) : BaseState() {
}
