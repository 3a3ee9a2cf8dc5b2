package app.ui6

/** The delete action of a notification row was used. */
data class ItemDelete(
    val item: NotificationItemViewState,
) : BaseState()
