/*
 * Cancels the running job and waits for it, if any, before posting cached contacts and notifying
 * of changes.
 */
package to.telnetor.android.ui.messages.contacts

import kotlinx.coroutines.cancelAndJoin

internal suspend fun ContactsDataSource.localRefresh() {
    job?.cancelAndJoin()
    interactor.contacts.post { interactor.emitCachedContacts() }
    notifyDataChanged()
}
