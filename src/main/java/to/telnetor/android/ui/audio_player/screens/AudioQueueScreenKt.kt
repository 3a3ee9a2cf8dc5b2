package to.telnetor.android.ui.audio_player.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import audioqueue.AudioQueueEvent
import audioqueue.AudioQueueState
import playerqueue.QueueItem
import to.telnetor.android.data.db.entities.AudioContext
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.audio_player.viewmodels.AudioQueueViewModel
import to.telnetor.android.ui.components.AudioFileViewV2
import to.telnetor.android.ui.components.AudioListItemSwipeToDismissBackground
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.components.contentEmptyView
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.mobile.R

@Composable
fun AudioQueueScreen(onBackClick: (() -> Unit)? = null) {
    val model = viewModel<AudioQueueViewModel>()
    // Each new state from the model recomposes the screen.
    val state by model.state.collectAsState()

    OnLifecycleEvent(model.onLifecycleEvent)

    Column(
        Modifier
            .fillMaxSize()
            .background(ThemeColors.background)
            .systemBarsPadding()
    ) {
        BSimpleToolBarTitleStart(
            onBackButtonIcon = painterResource(R.drawable.ic_back),
            title = stringResource(R.string.audio_queue_title),
            onBackButtonClick = onBackClick,
            endIconRes = 0
        )

        // All user actions go to the model as events, and this screen never changes the queue
        // itself.
        DisplayView(state) { event ->
            model.onEvent(event)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun DisplayView(state: AudioQueueState, onEvent: (AudioQueueEvent) -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The empty view needs both an empty list and LoadState.Empty, so nothing shows while
        // loading or after an error.
        AnimatedVisibility(
            visible = state.items.isEmpty() && state.loadState is LoadState.Empty,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            EmptyView()
        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {

            // Keys come from the media id, so each media may appear only once in the list, because
            // duplicate keys make LazyColumn throw. The stable key also keeps each row's dismiss
            // state attached to its item.
            items(
                items = state.items,
                key = { "recently_listened_${it.media._id}" },
                contentType = { "recently_listened" }
            ) { item ->

                val dismissState = rememberDismissState(
                    confirmStateChange = {
                        when (it) {
                            // Remove is sent when the swipe settles dismissed, and true is always
                            // returned so the row stays dismissed until the list drops the item.
                            // DismissedToEnd cannot come from a gesture here, since only
                            // EndToStart is enabled below.
                            DismissValue.DismissedToEnd, DismissValue.DismissedToStart -> {
                                onEvent(AudioQueueEvent.Remove(item))
                            }

                            else -> {}
                        }
                        true
                    }
                )
                // animateItemPlacement animates the remaining rows closing the gap once a removed
                // item leaves state.items.
                Row(modifier = Modifier.fillMaxWidth().animateItemPlacement()) {
                    // A swipe past 30% of the row width settles as dismissed. A shorter one
                    // springs back and sends nothing.
                    SwipeToDismiss(
                        state = dismissState,
                        modifier = Modifier.fillMaxWidth(),
                        directions = setOf(DismissDirection.EndToStart),
                        dismissThresholds = { FractionalThreshold(.3f) },
                        background = { AudioListItemSwipeToDismissBackground(dismissState) },
                        dismissContent = {
                            AudioFile(
                                item = item,
                                screenStatName = state.screenStatName,
                                onClick = { unit ->
                                    sendPririNex(PageType.audio_queue, UIType.listen, item.audio?.serverId, item.media.serverId)
                                    onEvent(AudioQueueEvent.Play(item))
                                },
                                onStartDownloadClick = {
                                    sendPririNex(PageType.audio_queue, UIType.download, item.audio?.serverId, item.media.serverId)
                                },
                                onDeleteDownloadedClick = {
                                    sendPririNex(PageType.audio_queue, UIType.delete, item.audio?.serverId, item.media.serverId)
                                }
                            )
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun AudioFile(
    item: QueueItem,
    screenStatName: String,
    onClick: (PostUnit) -> Unit,
    onStartDownloadClick: () -> Unit,
    onDeleteDownloadedClick: () -> Unit
) {
    // Nothing is shown until the item has both its audio entity and its owner.
    val (entity, owner) = if (item.audio != null && item.owner != null) Pair(item.audio, item.owner) else null to null
    val audio = if (entity != null && owner != null) {
        (AudioContext(item.audioId, entity, owner))
    } else {
        null
    }
    // Without an AudioContext the row renders nothing at all, not a placeholder.
    audio?.let { audioContext ->
        val unit = item.media.toPostUnit()
        // Title falls back from unit title to track, then to the audio entity's title. Author
        // falls back from artist to the entity's artist. Both are empty when there is no unit.
        AudioFileViewV2(
            title = unit?.let { u -> u.title ?: u.track ?: audioContext.title } ?: "",
            author = unit?.let { u -> u.artist ?: audioContext.artist } ?: "",
            unit = unit,
            downloadState = audioContext.downloadState.value,
            screenStatName = screenStatName,
            isAvailable = false,
            contentPadding = PaddingValues(horizontal = AppDimens.horizontalPadding),
            onClick = onClick,
            onStartDownloadClick = onStartDownloadClick,
            onDeleteDownloadedClick = onDeleteDownloadedClick
        )
    }
}

@Composable
fun EmptyView() {
    contentEmptyView(
        modifier = Modifier.fillMaxSize(),
        drawable = R.drawable.ic_illustrations_audio,
        title = stringResource(R.string.audio_queue_empty_title)
    )
}
