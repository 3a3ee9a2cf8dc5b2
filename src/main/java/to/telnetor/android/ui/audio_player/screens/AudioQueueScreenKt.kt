/*
 * Shows the audio queue as a screen. AudioQueueScreen gets an AudioQueueViewModel, collects its
 * queue state, passes lifecycle events to the model, and draws a toolbar above DisplayView.
 * DisplayView shows either a fading empty placeholder or a lazy list of queue items. A swipe from
 * end to start sends RemoveItem, and a tap sends ClickItem, both through one onEvent callback.
 * Taps on play, download and delete each log an analytics click through logQueueClick. State flows
 * down from the model's flow, and user actions flow back up as QueueAction events.
 */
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
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsEvents
import app.audio.queue.AudioQueueState
import app.audio.queue.ClickItem
import app.audio.queue.QueueAction
import app.audio.queue.RemoveItem
import app.feed2.EmptyList
import app.video.QueueItem
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.audio_player.viewmodels.AudioQueueViewModel
import to.telnetor.android.ui.components.AudioFileViewV2
import to.telnetor.android.ui.components.AudioListItemSwipeToDismissBackground
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.components.ContentEmptyView
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.mobile.R

@Composable
fun AudioQueueScreen(onBackClick: (() -> Unit)? = null) {
    // viewModel() scopes the model to the nearest ViewModelStoreOwner, so the same instance
    // survives recomposition and configuration changes instead of being rebuilt on each call.
    val model = viewModel<AudioQueueViewModel>()
    // collectAsState recomposes this screen whenever queueStateFlow emits, and the delegate always
    // reads the latest value.
    val state by model.queueStateFlow.collectAsState()

    // The model hears the screen's own lifecycle (created/resumed/paused/destroyed).
    OnLifecycleEvent { _, event ->
        when (event) {
            // ON_START, ON_STOP and ON_ANY fall through to the else branch and reach the model as
            // nothing.
            Lifecycle.Event.ON_CREATE -> model.onScreenCreated()
            Lifecycle.Event.ON_RESUME -> model.onScreenResumed()
            Lifecycle.Event.ON_PAUSE -> model.onScreenPaused()
            Lifecycle.Event.ON_DESTROY -> model.onScreenDestroyed()
            else -> Unit
        }
    }

    // systemBarsPadding keeps both the toolbar and the list clear of the status and navigation
    // bars.
    Column(
        Modifier
            .fillMaxSize()
            .background(ThemeColors.background)
            .systemBarsPadding()
    ) {
        // onBackClick is forwarded unchanged, including its null default.
        BSimpleToolBarTitleStart(
            backIcon = painterResource(R.drawable.ic_back),
            title = stringResource(R.string.audio_queue_title),
            onBackClick = onBackClick
        )

        // The list never calls the model itself; every QueueAction it raises is routed here to
        // model.onEvent.
        DisplayView(state) { event ->
            model.onEvent(event)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun DisplayView(state: AudioQueueState, onEvent: (QueueAction) -> Unit) {
    // The Box stacks the centred empty view and the list in the same full-size area, so with no
    // items only the placeholder is seen.
    Box(modifier = Modifier.fillMaxSize()) {
        // The empty view needs both an empty list and the EmptyList sub-state, so nothing shows
        // while loading or after an error.
        AnimatedVisibility(
            visible = state.items.isEmpty() && state.subState is EmptyList,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            EmptyView()
        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {

            // Keys come from audioFile._id, so two queue items sharing an _id would give duplicate
            // keys, which LazyColumn rejects. Stable keys also keep each row's dismissState and
            // placement animation tied to its item. The single contentType lets all rows reuse one
            // another's compositions.
            items(
                items = state.items,
                key = { "recently_listened_${it.audioFile._id}" },
                contentType = { "recently_listened" }
            ) { item ->

                val dismissState = rememberDismissState(
                    confirmStateChange = {
                        when (it) {
                            // Only the two dismissed values send RemoveItem. The lambda returns
                            // true for every target, so no state change is ever vetoed. Gestures
                            // can only reach DismissedToStart, because directions allows
                            // EndToStart alone.
                            DismissValue.DismissedToEnd, DismissValue.DismissedToStart -> {
                                onEvent(RemoveItem(item))
                            }

                            else -> {}
                        }
                        true
                    }
                )
                // animateItemPlacement slides the remaining rows into place when a removed item
                // leaves state.items, and it relies on the keys above.
                Row(modifier = Modifier.fillMaxWidth().animateItemPlacement()) {
                    // With a 0.3 fractional threshold, a row 1000 px wide is dismissed when
                    // released past 300 px of leftward drag; a shorter drag springs back.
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
                                onClick = { _ ->
                                    logQueueClick(UIType.listen, item)
                                    onEvent(ClickItem(item))
                                },
                                onStartDownloadClick = {
                                    logQueueClick(UIType.download, item)
                                },
                                onDeleteDownloadedClick = {
                                    logQueueClick(UIType.delete, item)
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
    // Nothing is shown until the item has its owner, as in the other audio lists.
    if (item.owner == null) return
    // The unit is built only after the owner check, and again on each recomposition of this row.
    val unit = item.audioFile.toPostUnit()
    // Title falls back from the unit's title to its track, then to the audio row's title; the
    // description from the artist to the row's subtitle.
    AudioFileViewV2(
        title = unit.title ?: unit.track ?: item.audioFile.title,
        description = unit.artist ?: item.audioFile.subtitle,
        audio = unit,
        // OwnerEntity (the owner thumbnail of the row) is not in the tree yet; item.owner/photo
        // are what it would be built from.
        thumb = null,
        statScreen = screenStatName,
        onClick = onClick,
        onStartDownloadClick = onStartDownloadClick,
        onDeleteDownloadedClick = onDeleteDownloadedClick
    )
}

/** A tap in the queue list: a "click" analytics event for the audio and its blog. */
private fun logQueueClick(uiType: UIType, item: QueueItem) {
    // The page type is always audio_queue. A queue item with no blog logs a null blog id beside
    // the audio's server id.
    AnalyticsEvents.logAudioClick(PageType.audio_queue, uiType, item.blog?.serverId, item.audioFile.serverId)
}

@Composable
fun EmptyView() {
    // Only an icon and a title are given to the placeholder, filling the area it is placed in.
    ContentEmptyView(
        modifier = Modifier.fillMaxSize(),
        iconId = R.drawable.ic_illustrations_audio,
        title = stringResource(R.string.audio_queue_empty_title)
    )
}
