/*
 * Compose chat list screen: a top row with a search field and a contacts button, an optional error
 * line, and a pull-to-refresh lazy list of chat rows. Typed text is kept in local state and also
 * sent to the view model as SearchQueryChanged. The list reads chatsState from the view model. Its
 * dataSource exposes a window whose count sizes the list and whose get returns
 * ChatListItemViewState rows by index. The pull and the error line differ only in the
 * ChatListScreenAction kind they invoke.
 */
package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.chat.list.ChatListItemViewState
import app.chatlist.ChatListScreenAction
import app.chatlist.SearchQueryChanged
import app.navigation.RouteUtils
import paging.ErrorLoadState
import to.telnetor.android.R
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.messages.chatlist.ChatListScreenViewModel

/**
 * The chat list (route "ChatList"), drawn from what ChatListScreenViewModel serves: its paged
 * dialogs, the search query, a reload by a pull or after a failed load (ChatListScreenAction kinds 0
 * and 1); the toolbar opens the contacts and a row opens its dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatListScreen(navController: NavController) {
    val viewModel = viewModel<ChatListScreenViewModel>()
    val state = viewModel.chatsState.collectAsState().value
    // The query survives recomposition through remember, but not a configuration change, since it
    // is not rememberSaveable.
    val query = remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = query.value,
                onValueChange = {
                    query.value = it
                    viewModel.onUiEvent(SearchQueryChanged(it))
                },
                placeholder = { Text(stringResource(R.string.search_query_text_hint)) },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = { navController.navigate("Contacts") }) {
                Icon(painterResource(R.drawable.ic_people), stringResource(R.string.contacts_title))
            }
        }
        val source = state.dataSource
        // The error line is drawn above the list rather than instead of it, so a list already
        // loaded stays visible below the message.
        if (state.subState is ErrorLoadState) {
            Text(
                text = stringResource(R.string.chat_list_empty_text),
                modifier = Modifier.clickable { ChatListScreenAction(viewModel, 1).invoke() }.padding(16.dp),
            )
        }
        // Until a data source exists, only the top row and any error line are shown.
        if (source != null) {
            val chats = source.countStateView.collectAsState().value
            // Refreshing is passed as false, so the indicator never stays up by itself and the
            // pull only triggers the reload.
            val refreshState = rememberPullRefreshState(false, { ChatListScreenAction(viewModel, 0).invoke() })
            Box(Modifier.pullRefresh(refreshState)) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // count() sets how many rows there are, and each row is fetched by index only
                    // when LazyColumn composes it.
                    items(chats.count()) { index ->
                        // A row the reloading window no longer holds (null) draws nothing.
                        val item = chats.get(index) as? ChatListItemViewState ?: return@items
                        ChatListRow(item) {
                            // item.id is the chat's localId (ChatItemMapper sets it from
                            // chat.localId), and it is passed as the user_id query parameter.
                            navController.navigate(RouteUtils.appendQueryParam("Chat", "user_id", item.id))
                        }
                    }
                }
                PullRefreshIndicator(false, refreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}

/** One dialog: the chatmate's name, the last message, its time and the unread count. */
@Composable
private fun ChatListRow(item: ChatListItemViewState, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the name the leftover width, so the time and the unread badge stay
            // on screen while a long name is cut to one line.
            Text(item.userIncomingName, style = AppTypography.bodyMedium, modifier = Modifier.weight(1f), maxLines = 1)
            Text(item.time, style = AppTypography.caption)
            // unreadCount comes preformatted: empty for none, or "99+" above 99, so an empty
            // string means no badge.
            if (item.unreadCount.isNotEmpty()) {
                Text(item.unreadCount, style = AppTypography.caption, modifier = Modifier.padding(start = 8.dp))
            }
        }
        // The header text is empty unless the message is paid, and then the line is skipped.
        if (item.messageHeader.text.isNotEmpty()) Text(item.messageHeader.text, style = AppTypography.caption)
        // The mapper has already clipped the body to 180 characters. Here it is also limited to
        // two lines with an ellipsis.
        Text(item.messageBody.text, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}
