package app.render

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.cache.entities.Message
import app.photo.toAnnotatedUnits
import app.stream.PostContentConverter
import to.telnetor.android.domain.interactors.isChatmateBlackListed
import chat.ChatScreenId
import paging.ErrorLoadState
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.ui.components.BackButton
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

/**
 * The chat screen (route "Chat"), drawn from what ChatScreenViewModel serves: the dialog's stored
 * messages (newest at the bottom, own ones to the right; the newest is marked read), a load error,
 * and a text input that sends (typing there is published to the chat mate), with a smile panel. The toolbar shows when
 * the chat mate types, and its menu holds the items of the chat menu (BuildChatMenu): block or
 * unblock the chat mate, and - when the online config allows muting - turn the chat's
 * notifications off or on; its last item clears the whole dialog for the user (onClearChat). A long press selects messages (a click then adds or drops one), and
 * the toolbar's delete button deletes the selected ones - for the user only, or, when they may be
 * deleted for both sides (all the user's own, ChatActionMode), as chosen in ChatConfirmDialog.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderChatRoute(navController: NavController, chatScreenId: ChatScreenId) {
    val viewModel = viewModel { ChatScreenViewModel(chatScreenId) }
    val state = viewModel.chatState.collectAsState().value
    // The view model's one-shot effects (a donation message opens its payment page).
    ChatEffects(viewModel, navController)
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
        val chat = viewModel.menuChat.collectAsState().value
        val writes = viewModel.userWrites.collectAsState().value?.chatMateWritesState?.collectAsState()?.value == true
        val menuOpen = remember { mutableStateOf(false) }
        val mode = viewModel.actionMode.state.collectAsState().value
        val selected = mode.selectedList
        val confirm = remember { mutableStateOf(false) }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            BackButton({ navController.popBackStack() })
            Spacer(Modifier.weight(1f))
            if (writes) Text("\u2026", modifier = Modifier.testTag("chat_mate_writes").padding(8.dp))
            // The action mode (messages selected by a long press): the selected messages can be deleted.
            if (selected.isNotEmpty()) IconButton(onClick = { if (mode.isShowForAll) confirm.value = true else viewModel.deleteMessages(false) }) {
                Icon(painterResource(R.drawable.ic_menu_delete_18dp), stringResource(R.string.delete))
            }
            if (chat != null) Box {
                IconButton(onClick = { menuOpen.value = true }, modifier = Modifier.testTag("chat_menu")) {
                    Icon(painterResource(R.drawable.ic_more_24), null)
                }
                DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                    // Missing settings count as not blocked, so Block is offered. (The relation column the
                    // menu reads is relation_isChatmateBlackListed: the chat mate is on the user's blacklist.)
                    val blocked = chat.settings?.isChatmateBlackListed == true
                    DropdownMenuItem(onClick = { menuOpen.value = false; viewModel.blacklist(!blocked) }) {
                        Text(stringResource(if (blocked) R.string.messages_chat_exception_unblock_user else R.string.messages_chat_exception_block_user))
                    }
                    if (viewModel.chatMuteAllowed) {
                        DropdownMenuItem(onClick = { menuOpen.value = false; viewModel.mute(!chat.isMuted) }) {
                            Text(stringResource(if (chat.isMuted) R.string.messages_chat_notifications_turn_on else R.string.messages_chat_notifications_turn_off))
                        }
                    }
                    DropdownMenuItem(onClick = { menuOpen.value = false; viewModel.clearChat() }) {
                        Text(stringResource(R.string.messages_chat_clear))
                    }
                }
            }
        }
        if (confirm.value && mode.isShowForAll && chat != null) ChatConfirmDialog(mode, chat) { confirm.value = false; if (it != null) viewModel.deleteMessages(it.forAll) }
        viewModel.error.collectAsState().value?.let { Text(it.message.orEmpty(), modifier = Modifier.padding(16.dp)) }
        val error = state.subState as? ErrorLoadState
        if (error != null) {
            Text(error.t.message.orEmpty(), modifier = Modifier.padding(16.dp))
        }
        val messages = state.dataSource?.countStateView?.collectAsState()?.value
        // The newest message shown is marked read (after the view model's one-second debounce).
        val newest = if (messages != null && messages.count() > 0) messages.get(0) as Message? else null
        LaunchedEffect(newest) { if (newest != null) viewModel.readRequests.value = newest }
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), reverseLayout = true) {
            if (messages != null) {
                items(messages.count()) { index ->
                    // A row of a page still loading (the window's count and pages follow the table apart) is null: skipped.
                    val message = messages.get(index) as Message? ?: return@items
                    val own = message.flags.contains(MessageFlags.IS_OWNER)
                    val select = Modifier.combinedClickable(onLongClick = { viewModel.toggleSelected(message) }) { if (selected.isNotEmpty()) viewModel.toggleSelected(message) }
                    val mark = if (selected.any { it._id == message._id }) Modifier.background(Color.LightGray) else Modifier
                    Row(modifier = Modifier.fillMaxWidth().then(select).then(mark).padding(16.dp, 4.dp), horizontalArrangement = if (own) Arrangement.End else Arrangement.Start) {
                        // Smiles are drawn as the text's inline content (their images).
                        toAnnotatedUnits(PostContentConverter.parseStoredContent(message.data)).let { Text(it.text, inlineContent = it.inlineContent) }
                        MessageAttachments(PostContentConverter.parseStoredContent(message.data))
                        // A paid message the user has not bought: its teaser and the buy button.
                        PaidMessageLock(message, navController)
                    }
                }
            }
        }
        ChatDonationEditor(viewModel)
        ChatPaidEditor(viewModel)
        ChatInputAttachments(viewModel)
        Row(verticalAlignment = Alignment.CenterVertically) {
            ChatAttachButton(viewModel)
            ChatInputField(viewModel, Modifier.weight(1f))
            ChatSmileButton(viewModel)
            IconButton(onClick = { viewModel.sendInput() }) {
                Icon(painterResource(R.drawable.ic_send), stringResource(R.string.send))
            }
        }
        ChatSmilePanel(viewModel)
    }
}
