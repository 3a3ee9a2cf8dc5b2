/*
 * Wraps one notification item to delete as a BaseState subtype.
 */
package app.ui6

data class Delete(
    val item: NotificationItemViewState
) : BaseState() {
}
