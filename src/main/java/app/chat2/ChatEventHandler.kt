/*
 * Adapts one untyped callback into the chat screen view model's handlers, casting the value to
 * whatever the chosen handler expects.
 */
package app.chat2

import app.callbacks.ViewAction
import app.chat.event.MessageDonationRefresh
import app.chat.event.MessageRefresh
import app.chat.event.ValueEvent
import donation.DonationEvent
import input.InputChange
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

// kind selects which screen callback the value is forwarded to.
class ChatEventHandler(private val viewModel: ChatScreenViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any kind outside 0 to 4, including negative ones, dispatches the value as a ViewAction.
        when (kind) {
            // Kinds 0 and 1 wrap a Long id in a refresh event; a null or non-Long value makes the
            // cast throw.
            0 -> viewModel.handleEvent(MessageRefresh(value as Long))
            1 -> viewModel.handleEvent(MessageDonationRefresh(value as Long))
            2 -> viewModel.onInputChange(value as InputChange)
            3 -> viewModel.handleEvent(value as ValueEvent)
            4 -> viewModel.donationHandler.onEvent(value as DonationEvent)
            else -> viewModel.actionDispatcher.dispatch(value as ViewAction)
        }
    }
}
