package contacts.ui

import app.chat.list.SortItemInfo

/**
 * Contribution carrying the newly chosen sorting option for the list.
 */
data class SortingChanged(val value: SortItemInfo) : Contribution()
