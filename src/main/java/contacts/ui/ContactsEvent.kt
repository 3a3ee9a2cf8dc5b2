package contacts.ui

/** An event from the contacts screen: the search text or the sorting changed. */
sealed class ContactsEvent
