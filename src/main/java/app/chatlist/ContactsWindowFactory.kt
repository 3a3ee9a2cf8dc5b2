package app.chatlist

import app.ui.helpers.AppHelpers
import contacts.ui.UserItemMapper
import to.telnetor.android.ui.messages.contacts.ContactsScreenViewModel

/** The contacts' page window for their paging source (index 19 of DispatchingFunction0, moved here unchanged). */
class ContactsWindowFactory(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        val contactsScreenViewModel = target as ContactsScreenViewModel
        return ChatPageWindow(
            contactsScreenViewModel.contactsRepository,
            UserItemMapper(),
            AppHelpers.getAppDatabase(),
        )
    }
}
