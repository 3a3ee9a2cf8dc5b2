package app.ui6

/** A notification row was tapped. */
data class ItemClick(
    val item: NotificationItemViewState,
) : BaseState()
