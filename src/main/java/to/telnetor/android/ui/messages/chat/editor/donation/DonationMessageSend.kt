package to.telnetor.android.ui.messages.chat.editor.donation

import app.cache.entities.Chat
import app.cache.entities.Message
import app.chat.event.SendDonationMessage
import app.chat.message.MessageData
import app.smile.ChangeSpacePanelVisibility
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.authorId
import to.telnetor.android.domain.interactors.chatId
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import java.util.UUID

/**
 * The send of a message with a donation (MessageComposer.submit's donation branch and
 * LoadChatStateAction, for the built chat): the message is not sent. The chat's draft message (the
 * input's draft row, or a new DRAFT row when the input has none) takes the content and the donation
 * chosen in the donation editor, and the screen opens its payment page (SendDonationMessage ->
 * "DonationMessage?message_id="), which sends it once paid. As there, the draft and the input are
 * not reset. False when no donation is chosen or the message can't be stored.
 */
internal fun sendDonationMessage(viewModel: ChatScreenViewModel, chat: Chat, submission: MessageData): Boolean {
    val donation = viewModel.donationEditor.state.selection ?: return false
    val repository = viewModel.chatInteractor
    val database = repository.appDatabase
    val profile = AppHelpers.authSession.profile
    return runCatching {
        val message = database.runInTransaction<Message> {
            val draft = (database.messageDao().queryById(submission.messageId._id) as Message?)
                ?.takeIf { it.state == MessageState.DRAFT && it.chatId == chat._id }
            val message = draft ?: Message().apply {
                // The author is created from the profile when no stored user exists yet (as MessageUpdateTask does).
                chatId = chat._id
                authorId = (database.userDao().findByServerId(profile.id) ?: EntityMapper.saveProfileUser(database, profile))._id
                serverId = UUID.randomUUID().toString()
                createdTime = System.currentTimeMillis()
                state = MessageState.DRAFT
                flags[MessageFlags.IS_OWNER] = true
            }
            message.data = repository.gson.toJson(repository.convertContentUnits(submission))
            message.priceInfo = MessagePrice().apply { price = donation.amount; currency = donation.currency }
            database.messageDao().saveRow(message)
            message
        }
        // The smile panel and keyboard close before the donation page opens.
        viewModel.handleInputChange(ChangeSpacePanelVisibility(false, false))
        viewModel.actionState.value = SendDonationMessage(message._id)
    }.isSuccess
}
