/*
 * Pairs the notification list with an optional, nullable visible-index range.
 */
package app.ui6

data class ItemsLayoutChange(
    val notifications: List<NotificationItemViewState>,
    val visibleItemsIndexes: IntRange?,
) : BaseState()
