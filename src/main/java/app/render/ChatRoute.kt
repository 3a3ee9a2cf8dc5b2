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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.cache.entities.Message2
import app.photo.toAnnotatedUnits
import app.stream.PostContentConverter
import chat.ChatScreenId
import paging.ErrorLoadState
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.ui.components.BackButton
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

/**
 * The chat screen (route "Chat"), drawn from what ChatScreenViewModel serves: the dialog's stored
 * messages (newest at the bottom, own ones to the right; the newest is marked read), a load error,
 * and a text input that sends.
 */
@Composable
fun renderChatRoute(navController: NavController, chatScreenId: ChatScreenId) {
    val viewModel = viewModel { ChatScreenViewModel(chatScreenId) }
    val state = viewModel.chatState.collectAsState().value
    val input = remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
        BackButton({ navController.popBackStack() })
        val error = state.subState as? ErrorLoadState
        if (error != null) {
            Text(error.t.message.orEmpty(), modifier = Modifier.padding(16.dp))
        }
        val messages = state.dataSource?.countStateView?.collectAsState()?.value
        // The newest message shown is marked read (after the view model's one-second debounce).
        val newest = if (messages != null && messages.count() > 0) messages.get(0) as Message2 else null
        LaunchedEffect(newest) { if (newest != null) viewModel.readRequests.value = newest }
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), reverseLayout = true) {
            if (messages != null) {
                items(messages.count()) { index ->
                    val message = messages.get(index) as Message2
                    val own = message.flags.contains(MessageFlags.IS_OWNER)
                    Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp), horizontalArrangement = if (own) Arrangement.End else Arrangement.Start) {
                        Text(toAnnotatedUnits(PostContentConverter.parseStoredContent(message.data)).text)
                    }
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextField(value = input.value, onValueChange = { input.value = it }, modifier = Modifier.weight(1f))
            IconButton(onClick = { if (viewModel.send(input.value)) input.value = "" }) {
                Icon(painterResource(R.drawable.ic_send), stringResource(R.string.send))
            }
        }
    }
}
