/*
 * Turns each loaded message bundle into the chat screen's popup menu and toolbar. menuUpdate
 * applies the bundle to the view model, builds menu items from the chat title, block setting and
 * mute flag, and hands them with the user data to updateToolBar, which writes a single new toolbar
 * state. A failed result is only printed.
 */
package app.chat.actions

import app.chat.event.ChatTitleText
import app.chat.actions.MuteChatAction
import app.chat.event.UnmuteChatAction
import app.chat.event.BlockUserAction
import app.chat.event.UnblockUserAction
import app.chat.event.PopupMenuAction
import app.cache.entities.ChatSettings
import app.chat.message.MessageBundle
import app.common.OneTimeEvent
import app.di.appComponent
import app.photo.DateUtils
import app.ui.common2.ResourceString
import app.ui.compose.PopupMenuItem
import app.video.UserCompositeEntity
import java.util.Date
import to.telnetor.android.R
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal suspend fun ChatScreenViewModel.menuUpdate(result: Result<MessageBundle>) {
    result.onSuccess { bundle ->
        applyBundle(bundle)
        val chatData = bundle.chat
        // Without a user entity the bundle is still applied, but the menu and toolbar keep their
        // previous values.
        val userData = bundle.userEntity ?: return@onSuccess
        val settings = chatData?.settings

        val options = buildList<PopupMenuItem> {
            val chatTitle = bundle.entity?.title
            chatTitle?.let { title -> add(PopupMenuItem(ResourceString(R.string.messages_chat_block_chat), border = ChatTitleText(title)))
            }

            // Null settings count as not blocked, so the block item is shown.
            if (settings?.isBlocked == true) {
                add(PopupMenuItem(ResourceString(R.string.messages_chat_exception_unblock_user), border = UnblockUserAction, key = "messages_chat_popup_unblock_user")
                )
            } else {
                add(PopupMenuItem(ResourceString(R.string.messages_chat_exception_block_user), border = BlockUserAction, key = "messages_chat_popup_block_user")
                )
            }

            // Mute items appear only when the online config turns chat mute on.
            if (appComponent().onlineConfigRepository.config.value.messages.chatMute) {
                // A missing chat counts as muted: with chatData null, isNotMuted is false, so the
                // item offers turn on with UnmuteChatAction.
                val isNotMuted = chatData != null && !chatData.isMuted
                val title = if (isNotMuted) R.string.messages_chat_notifications_turn_off
                else R.string.messages_chat_notifications_turn_on

                val action : PopupMenuAction =  if (isNotMuted) MuteChatAction
                else UnmuteChatAction

                val key = if (isNotMuted) "messages_chat_popup_mute"
                else "messages_chat_popup_unmute"

                add(PopupMenuItem(ResourceString(title), border = action, key = key)
                )
            }
        }

        updateToolBar(options, settings, userData)
    }.onFailure { err ->
        err.printStackTrace()
    }
}

private fun ChatScreenViewModel.updateToolBar(menuItems: List<PopupMenuItem>, settings: ChatSettings?, userData: UserCompositeEntity) {
    val lastMessageTime = settings?.lastMessageTime
    // With a last message time the status shows it as a month-name date; without one the new-user
    // text is shown.
    val textResource = if (lastMessageTime != null) ResourceString(R.string.messages_chat_status_bottom_bar_last_message,
            DateUtils.monthNameFormat.format(Date(lastMessageTime)))
    else ResourceString(R.string.new_user_stub)

    // A new OneTimeEvent is set on every update, so each call yields a fresh viewModelTask.
    toolBarState.value =
        toolBarState.value.copy(title = userData.user.name, statusText = textResource, avatar = userData.avatar, menuItems = menuItems, viewModelTask = OneTimeEvent(Unit))
}
