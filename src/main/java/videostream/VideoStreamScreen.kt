package videostream

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.TextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import player.PlaybackBuffering
import player.PlaybackCompleted
import player.PlaybackIdle
import player.PlaybackPaused
import player.PlaybackPlaying
import player.PlaybackState
import player.UnitPlayer
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videostream.Absent
import to.telnetor.android.ui.videostream.Available
import to.telnetor.android.ui.videostream.ChatInputSendStatus
import to.telnetor.android.ui.videostream.Message
import to.telnetor.android.ui.videostream.Ended
import to.telnetor.android.ui.videostream.ErrorState
import to.telnetor.android.ui.videostream.Loading
import to.telnetor.android.ui.videostream.RequiredSubscriptionLevelState
import to.telnetor.android.ui.videostream.Static
import to.telnetor.android.ui.videostream.VideoStreamViewModel

/**
 * The live stream of a blog (route "VideoStream/{blog_server_id}"), drawn from what
 * VideoStreamViewModel serves: loading, the stream (author, title, status, its video in the media3
 * player, likes and viewers, its chat when the viewer has one), the level it needs without access,
 * no stream, an ended stream, and a load error with a retry (a full reload of the stream).
 */
@Composable
fun VideoStreamScreen(blogServerId: String) {
    val viewModel = viewModel(key = "VideoStream/$blogServerId") { VideoStreamViewModel(blogServerId, true) }
    val state by viewModel.uiState.collectAsState()
    val likes by viewModel.likesCount.collectAsState()
    val viewers by viewModel.viewersCount.collectAsState()
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        when (val s = state) {
            Loading -> CircularProgressIndicator(Modifier.padding(16.dp).testTag("stream_loading"))
            is Available -> {
                val content = s.content
                Text(content.blogName, Modifier.padding(8.dp).testTag("stream_author"))
                Text(content.streamTitle, Modifier.padding(horizontal = 8.dp).testTag("stream_title"))
                val status = content.startInfo
                if (status is Static) Text(status.text.render(), Modifier.padding(8.dp).testTag("stream_status"))
                val unit = content.streamUnit
                if (unit != null && !s.isEnded) StreamPlayer(unit)
                Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(if (content.isLiked) R.drawable.ic_like_fill_24 else R.drawable.ic_like_24), null)
                    Text("${likes ?: 0}", Modifier.padding(start = 4.dp, end = 16.dp).testTag("stream_likes"))
                    Text("${viewers ?: 0}", Modifier.testTag("stream_viewers"))
                }
                if (content.isChatAvailable) StreamChat(viewModel)
            }
            is RequiredSubscriptionLevelState ->
                Text(stringResource(R.string.paid_post_level_required) + " " + s.levelName, Modifier.padding(16.dp).testTag("stream_no_access"))
            is Absent -> Text(stringResource(R.string.empty_state_title), Modifier.padding(16.dp).testTag("stream_absent"))
            is Ended -> Text(stringResource(R.string.empty_state_title), Modifier.padding(16.dp).testTag("stream_ended"))
            is ErrorState -> {
                Text(stringResource(R.string.error_content_load), Modifier.padding(16.dp).testTag("stream_error"))
                TextButton(onClick = { scope.launch { viewModel.refreshOnReceiveStartSignal() } }) {
                    Text(stringResource(R.string.retry))
                }
            }
            else -> Unit
        }
    }
}

/**
 * The stream's chat: its messages (newest at the bottom), the load error the view model gives and
 * the input with its send button, once the view model has started the chat.
 */
@Composable
private fun ColumnScope.StreamChat(viewModel: VideoStreamViewModel) {
    // The list comes through the collected state, not the flow's value at the first composition:
    // its messages are snapshot state made on another thread, readable by later snapshots only.
    val list by viewModel.chatList.collectAsState(initial = null)
    val chat by viewModel.chatState.collectAsState()
    val scope = rememberCoroutineScope()
    val messages = list?.messagesView?.filterIsInstance<Message>().orEmpty()
    val listState = rememberLazyListState()
    // A new message keeps a list that was at its newest message there (the list otherwise holds
    // the item it showed, leaving the new one out of sight).
    LaunchedEffect(messages.firstOrNull()?.id) {
        if (listState.firstVisibleItemIndex <= 1) listState.scrollToItem(0)
    }
    LazyColumn(Modifier.weight(1f).fillMaxWidth().testTag("stream_chat"), listState, reverseLayout = true) {
        items(messages, key = { it.id }) { message ->
            val text = message.content.joinToString("") { unit -> unit.content?.items?.joinToString("") { it.text }.orEmpty() }
            Text("${message.authorName}: $text", Modifier.padding(horizontal = 8.dp, vertical = 2.dp))
        }
    }
    chat?.errorInputAvailabilityUnknownTextResId?.let { Text(stringResource(it), Modifier.padding(8.dp).testTag("stream_chat_error")) }
    val input = chat?.input ?: return
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextField(
            value = input.textField.text.toString(),
            onValueChange = { viewModel.chatInputHelper.onTextChanged(it) },
            modifier = Modifier.weight(1f).testTag("stream_chat_input"),
        )
        TextButton(
            onClick = { scope.launch { viewModel.chatInputHelper.send() } },
            enabled = input.sendStatus == ChatInputSendStatus.Enabled,
            modifier = Modifier.testTag("stream_chat_send"),
        ) { Text(stringResource(R.string.send)) }
    }
}

/**
 * Plays the stream's video unit (its live HLS url, else its url) and publishes the player with its
 * playback state as the current player while it is shown.
 */
@Composable
private fun StreamPlayer(unit: PostUnit) {
    val context = LocalContext.current
    val url = unit.hlsLivePlaybackUrl ?: unit.hlsUrl ?: unit.url ?: return
    val player = remember(url) { ExoPlayer.Builder(context).build() }
    DisposableEffect(player) {
        val playbackState = MutableStateFlow<PlaybackState?>(PlaybackIdle)
        val listener = object : Player.Listener {
            override fun onEvents(p: Player, events: Player.Events) {
                playbackState.value = when {
                    p.isPlaying -> PlaybackPlaying()
                    p.playbackState == Player.STATE_BUFFERING -> PlaybackBuffering()
                    p.playbackState == Player.STATE_ENDED -> PlaybackCompleted
                    p.playbackState == Player.STATE_READY -> PlaybackPaused()
                    else -> PlaybackIdle
                }
            }
        }
        player.addListener(listener)
        player.setMediaItem(MediaItem.fromUri(url))
        player.playWhenReady = true
        player.prepare()
        val current = AppHelpers.getVideoInteractor().currentPlayer
        val published = UnitPlayer(unit, playbackState)
        current.value = published
        onDispose {
            current.compareAndSet(published, null)
            player.removeListener(listener)
            player.release()
        }
    }
    AndroidView(
        factory = { PlayerView(it).apply { this.player = player } },
        update = { it.player = player },
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).testTag("stream_player"),
    )
}
