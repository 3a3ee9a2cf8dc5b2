package contacts.ui

import app.chat.list.SortDialogState

/** State of the contacts screen besides its paged list: the sort dialog and its selection. */
data class ContactsScreenState(
    val sortDialogState: SortDialogState,
)
