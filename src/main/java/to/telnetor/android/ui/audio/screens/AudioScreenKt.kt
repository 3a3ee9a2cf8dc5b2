package to.telnetor.android.ui.audio.screens

import android.annotation.SuppressLint

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.Scaffold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import analytics.AnalyticsHolder

import audioscreen.AudioFromStorageInternalAction
import audioscreen.AudioViewState

import padding.listContentPadding

import app.video.QueueItem

import ru.pelraro.toolkit.diagnostics.logD

import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.db.entities.AudioContext
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.ui.audio.viewmodels.AudioViewModel
import to.telnetor.android.ui.audio.views.DownloadedAudio
import to.telnetor.android.ui.components.AudioFileViewV2
import to.telnetor.android.ui.components.AudioListItemSwipeToDismissBackground
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.components.contentEmptyView
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.root.screens.LocalNavController
import to.telnetor.mobile.R

/**
 * The content lambda does not read the Scaffold padding, so the lint warning about it is
 * suppressed here.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AudioScreen() {
    val viewModel: AudioViewModel = viewModel()

    OnLifecycleEvent(viewModel.lifecycle)

    // Collection pauses while the lifecycle is below STARTED, so the list only recomposes while
    // visible.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    logD("[AudioScreen]") { "ReCompose" }

    val navController = LocalNavController.current

    Scaffold(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        topBar = {
            BSimpleToolBarTitleStart(
                title = stringResource(id = R.string.audio_title),
                onBackClick = { navController.popBackStack() },
                spacing = AppSpacing,
            )
        }
    ) {
        AudioDisplayView(viewState, viewModel) {
            // Report the tap on the downloaded section before opening it
            val params = LinkedHashMap<String, Any>()
            params["ui_type"] = UIType.downloaded
            params["page_type"] = PageType.audio_page
            // The click is logged only when an analytics instance exists. Navigation happens
            // either way.
            AnalyticsHolder.instance?.let { analytics ->
                analytics.tracker.logEvent(analytics.application, "click", params)
            }
            navController.navigate("AudioLoaded")
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun AudioDisplayView(
    viewState: AudioViewState,
    viewModel: AudioViewModel,
    onOpenLoadedClick: () -> Unit,
) {
    val recentlyListened = viewState.recentlyListened
    Box(modifier = Modifier.fillMaxSize()) {
        // The empty view is drawn beneath the list, so the downloaded section and header still
        // show over it when nothing was listened to recently.
        if (viewState.recentlyListened.isEmpty()) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                AudioEmptyView()
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = listContentPadding(false),
        ) {
            // The fixed key keeps this header's item state separate from the keyed audio rows that
            // follow.
            item(
                key = "downloaded_audio"
            ) {
                DownloadedAudio(viewState.downloadedCount, onOpenLoadedClick = onOpenLoadedClick)
            }
            item {
                RecentlyListened()
            }
            // Keys must be unique inside the LazyColumn, so two queue items with the same _id
            // would make Compose throw. The stable keys also let animateItemPlacement slide the
            // remaining rows after a removal.
            items(
                recentlyListened,
                key = { "recently_listened_${it.item._id}" },
                contentType = { "recently_listened" },
            ) { item ->
                Row(modifier = Modifier.fillMaxWidth().animateItemPlacement()) {
                    // Returning true for every value lets the swipe settle in any state. The
                    // removal is dispatched only when the row is fully dismissed, not while it is
                    // dragged or reset.
                    val dismissState = rememberDismissState(
                        confirmValueChange = { dismissValue ->
                            when (dismissValue) {
                                DismissValue.DismissedToEnd,
                                DismissValue.DismissedToStart -> {
                                    viewModel.dispatch(AudioFromStorageInternalAction.RemoveFromRecently(item))
                                }

                                else -> {}
                            }
                            true
                        }
                    )
                    SwipeToDismiss(
                        state = dismissState,
                        modifier = Modifier.fillMaxWidth(),
                        directions = setOf(
                            DismissDirection.EndToStart
                        ),
                        dismissThresholds = { direction ->
                            FractionalThreshold(
                                if (direction == DismissDirection.EndToStart) {
                                    // With only EndToStart enabled, the row dismisses once dragged
                                    // 30% of its width toward the start.
                                    0.3f
                                } else {
                                    0.3f
                                }
                            )
                        },
                        background = { AudioListItemSwipeToDismissBackground(dismissState) },
                        dismissContent = {
                            AudioFile(
                                item = item,
                                screenStatName = viewModel.screenStatName(),
                                onClick = {
                                    viewModel.dispatch(AudioFromStorageInternalAction.OpenAudioPost(recentlyListened, item))
                                },
                                onStartDownloadClick = {
                                    val blogId = item.blog?.serverId
                                    val postId = item.item.serverId
                                    if (blogId != null && postId != null) {
                                        // The event is sent only when both the blog and post
                                        // server ids are known. Otherwise the tap is not reported.
                                        analyticManager.onClickAudioFile(
                                            page = PageType.audio_page,
                                            uitype = UIType.download,
                                            blogId = blogId,
                                            postId = postId
                                        )
                                    }
                                },
                                onDeleteDownloadedClick = {
                                    val blogId = item.blog?.serverId
                                    val postId = item.item.serverId
                                    if (blogId != null && postId != null) {
                                        analyticManager.onClickAudioFile(
                                            page = PageType.audio_page,
                                            uitype = UIType.delete,
                                            blogId = blogId,
                                            postId = postId
                                        )
                                    }
                                },
                            )
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun AudioEmptyView() {
    contentEmptyView(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.audio_empty_title),
        description = stringResource(R.string.audio_empty_description),
        icon = R.drawable.ic_illustrations_audio,
    )
}

@Composable
fun AudioFile(
    item: QueueItem,
    screenStatName: String,
    onClick: (PostUnit) -> Unit,
    onStartDownloadClick: (() -> Unit)?,
    onDeleteDownloadedClick: () -> Unit,
) {
    val blog = item.blog
    val author = item.author
    // If blog or author is missing, this composable returns without drawing anything, so the row
    // stays in the list with no visible content.
    val audioContext = (if (blog != null && author != null) {
        AudioContext(item.eventCouroutineContext, blog, author)
    } else {
        null
    }) ?: return
    val unit = item.item.toPostUnit()
    // The title falls back from the unit's title to its track, then to the audio context, then to
    // "". A unit with no title but track "Intro" shows "Intro", and a null unit always shows "".
    val title = if (unit != null) unit.title ?: unit.track ?: audioContext.title ?: "" else ""
    // The artist falls back the same way, minus the track step.
    val artist = if (unit != null) unit.artist ?: audioContext.artist ?: "" else ""
    AudioFileViewV2(
        title = title,
        artist = artist,
        audio = unit,
        owner = audioContext.owner.value,
        screenStatName = screenStatName,
        false,
        onClick = onClick,
        onStartDownloadClick = onStartDownloadClick,
        onDeleteDownloadedClick = onDeleteDownloadedClick,
    )
}
