package contacts.ui

import app.chat.list.SortItemInfo

/**
 * Contacts event carrying the newly chosen sorting option for the list.
 */
data class SortingChanged(val value: SortItemInfo) : ContactsEvent()
