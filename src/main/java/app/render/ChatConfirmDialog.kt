package app.render

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.cache.entities.Chat
import app.cache.entities.User
import app.chat.event.ChatActionModeState
import app.chat.event.DeleteMessages
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext
import to.telnetor.android.R

/**
 * The action mode's delete confirmation, for a selection that may be deleted for both sides
 * ([ChatActionModeState.isShowForAll]): a check ("also delete for" the chat mate) deletes the
 * messages for him too. [onEvent] gets DeleteMessages(forAll) on delete, or null when dismissed.
 */
@Composable
fun ChatConfirmDialog(mode: ChatActionModeState, chat: Chat, onEvent: (DeleteMessages?) -> Unit) {
    val forAll = remember(mode) { mutableStateOf(false) }
    val chatMate by produceState("", chat.userId) {
        val name = withContext(AppSchedulers.ioDispatcher) { chat.userId?.let { AppHelpers.getAppDatabase().userDao().queryById(it) as User? }?.name.orEmpty() }
        // The read may resume on the io thread (an effect dispatcher that does not confine): the state is written on the main thread.
        withContext(AppSchedulers.mainDispatcher) { value = name }
    }
    AlertDialog(
        onDismissRequest = { onEvent(null) },
        text = {
            Row(
                Modifier.testTag("delete_for_all").toggleable(forAll.value) { forAll.value = it },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = forAll.value, onCheckedChange = null)
                Text(stringResource(R.string.messages_chat_delete_for_all, chatMate))
            }
        },
        confirmButton = { TextButton(onClick = { onEvent(DeleteMessages(forAll.value)) }) { Text(stringResource(R.string.delete)) } },
        dismissButton = { TextButton(onClick = { onEvent(null) }) { Text(stringResource(android.R.string.cancel)) } },
    )
}
