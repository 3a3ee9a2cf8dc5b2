/*
 * Supplies the web widget with its page address: loadPageUrl asks the chat repository to send the
 * donation for donationId on the main dispatcher and returns that result, which may be null.
 */
package to.telnetor.android.ui.message_donation

import app.chat.ChatSyncRepository
import concurrency.AppSchedulers
import helpers.AppHelpers
import kotlinx.coroutines.withContext
import to.telnetor.android.ui.webwidget.WebWidgetViewModel

class MessageDonationViewModel(private val donationId: Long): WebWidgetViewModel() {
    private val database = AppHelpers.getAppDatabase()

    val repository: ChatSyncRepository = AppHelpers.getChatsInteractor()

    override suspend fun loadPageUrl(): String? = withContext(AppSchedulers.mainDispatcher) {
        repository.sendMessageDonation(donationId)
    }
}
