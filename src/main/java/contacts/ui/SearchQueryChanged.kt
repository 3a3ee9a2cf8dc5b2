package contacts.ui

/**
 * Contacts event carrying the latest search text, passed on unchanged.
 */
data class SearchQueryChanged(val value: String) : ContactsEvent()
