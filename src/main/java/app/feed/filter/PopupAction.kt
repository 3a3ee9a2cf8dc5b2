package app.feed.filter

/**
 * Sent on the filter view model's event flow after a filter is applied: the filter popup closes.
 */
object PopupAction
