/*
 * Draws the audio screen: a toolbar, a row that opens the downloaded audio list with its count,
 * and the recently listened rows, which can be swiped away. AudioScreen forwards lifecycle events
 * to AudioViewModel, collects its state and hands both to AudioDisplayView. Rows send Remove and
 * ClickItem events back to the model, which owns the list. Analytics events go out for the
 * downloaded-row tap and for a row's download and delete taps.
 */
package to.telnetor.android.ui.audio.screens

import android.annotation.SuppressLint

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.analytics.AnalyticsEvents
import app.audio2.AudioViewState
import app.audio2.ClickItem
import app.audio2.Remove
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers

import ru.pelraro.toolkit.diagnostics.logD

import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.audio.viewmodels.AudioViewModel
import to.telnetor.android.ui.audio_player.screens.AudioFile
import to.telnetor.android.ui.components.AudioListItemSwipeToDismissBackground
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.components.ContentEmptyView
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
    // viewModel() with no key returns the instance held by the current ViewModelStoreOwner, so it
    // survives recomposition while that owner lives.
    val viewModel: AudioViewModel = viewModel()

    // The model hears the screen's own lifecycle (created/resumed/paused/destroyed).
    OnLifecycleEvent { _, event ->
        when (event) {
            // Only these four events are forwarded; start, stop and any other events fall to the
            // else branch.
            Lifecycle.Event.ON_CREATE -> viewModel.onScreenCreated()
            Lifecycle.Event.ON_RESUME -> viewModel.onScreenResumed()
            Lifecycle.Event.ON_PAUSE -> viewModel.onScreenPaused()
            Lifecycle.Event.ON_DESTROY -> viewModel.onScreenDestroyed()
            else -> Unit
        }
    }

    // Each new state from stateFlow recomposes the screen, and the log line below runs on every
    // such recomposition.
    val viewState by viewModel.stateFlow.collectAsState()
    logD("[AudioScreen]") { "ReCompose" }

    // The back action pops this screen off the controller's back stack.
    val navController = LocalNavController.current

    // systemBarsPadding keeps the whole Scaffold, toolbar included, clear of the status and
    // navigation bars.
    Scaffold(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        topBar = {
            BSimpleToolBarTitleStart(
                title = stringResource(id = R.string.audio_title),
                onBackClick = { navController.popBackStack() },
            )
        }
    ) {
        // The trailing lambda is AudioDisplayView's onOpenLoadedClick.
        AudioDisplayView(viewState, viewModel) {
            // The tap on the downloaded section is reported before it opens.
            val event = AnalyticsEvent("click", null)
            event.putEnum("ui_type", UIType.downloaded)
            event.putEnum("page_type", PageType.audio_page)
            // The event is tagged with the user id from the app config.
            AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, AppHelpers.appConfig().userId)
            // The route "AudioLoaded" must be in the nav graph; otherwise navigate throws.
            navController.navigate("AudioLoaded")
        }
    }
}

/**
 * Reads only viewState, and every change goes back through viewModel.onEvent. The opt-ins cover
 * animateItemPlacement and SwipeToDismiss.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun AudioDisplayView(
    viewState: AudioViewState,
    viewModel: AudioViewModel,
    onOpenLoadedClick: () -> Unit,
) {
    // ClickItem receives this same list along with the tapped item, so the model sees the order as
    // shown.
    val recentlyListened = viewState.recentlyListened
    Box(modifier = Modifier.fillMaxSize()) {
        // The empty view is drawn beneath the list, so the downloaded section and header still
        // show over it when nothing was listened to recently.
        if (recentlyListened.isEmpty()) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                AudioEmptyView()
            }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The fixed keys keep the two header items apart from the keyed audio rows.
            item(key = "downloaded_audio") {
                // A null count is shown as 0.
                DownloadedAudio(viewState.downloadedCount ?: 0, onOpenLoadedClick)
            }
            item(key = "recently_listened_header") {
                RecentlyListened()
            }
            // Keys must be unique inside the LazyColumn; the stable keys also let
            // animateItemPlacement slide the remaining rows after a removal.
            items(
                recentlyListened,
                key = { "recently_listened_${it.audioFile._id}" },
                contentType = { "recently_listened" },
            ) { item ->
                Row(modifier = Modifier.fillMaxWidth().animateItemPlacement()) {
                    // The removal is dispatched only when the row is fully dismissed, not while it
                    // is dragged or reset.
                    val dismissState = rememberDismissState(
                        confirmStateChange = { dismissValue ->
                            when (dismissValue) {
                                // Returning true for every value lets the state settle. The row
                                // disappears once the model's list no longer holds the item.
                                DismissValue.DismissedToEnd,
                                DismissValue.DismissedToStart -> viewModel.onEvent(Remove(item))

                                else -> {}
                            }
                            true
                        }
                    )
                    // With only EndToStart enabled, the row dismisses once dragged 30% of its
                    // width toward the start.
                    SwipeToDismiss(
                        state = dismissState,
                        modifier = Modifier.fillMaxWidth(),
                        directions = setOf(DismissDirection.EndToStart),
                        dismissThresholds = { FractionalThreshold(0.3f) },
                        background = { AudioListItemSwipeToDismissBackground(dismissState) },
                        dismissContent = {
                            AudioFile(
                                item = item,
                                screenStatName = viewModel.getScreenName(),
                                onClick = { viewModel.onEvent(ClickItem(recentlyListened, item)) },
                                onStartDownloadClick = {
                                    // Reported only when both the blog and audio server ids are
                                    // known.
                                    val blogId = item.blog?.serverId
                                    val audioId = item.audioFile.serverId
                                    if (blogId != null && audioId != null) {
                                        AnalyticsEvents.logAudioClick(PageType.audio_page, UIType.download, blogId, audioId)
                                    }
                                },
                                onDeleteDownloadedClick = {
                                    val blogId = item.blog?.serverId
                                    val audioId = item.audioFile.serverId
                                    if (blogId != null && audioId != null) {
                                        AnalyticsEvents.logAudioClick(PageType.audio_page, UIType.delete, blogId, audioId)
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

/** The "downloaded" row at the top: icon, label, the animated count and a chevron. */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun DownloadedAudio(count: Int, onOpenLoadedClick: () -> Unit) {
    // The whole row, padding included, is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onOpenLoadedClick)
            .padding(horizontal = AppDimens.horizontalPadding, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_loader_end),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ThemeColors.loadedIconTint,
        )
        Spacer(Modifier.width(16.dp))
        // The format argument is empty; the number itself is drawn by the AnimatedContent further
        // along the row.
        Text(
            text = stringResource(R.string.audio_loaded, ""),
            modifier = Modifier.weight(1f),
            style = AppTypography.counterText,
        )
        Spacer(Modifier.width(16.dp))
        // Animates with the default transition each time count changes. The Text reads the
        // lambda's value rather than count, so the outgoing number keeps its own value while it
        // leaves.
        AnimatedContent(targetState = count) {
            Text(text = it.toString(), style = AppTypography.counterText)
        }
        Spacer(Modifier.width(16.dp))
        Icon(
            painter = painterResource(R.drawable.ic_settings_next),
            contentDescription = null,
        )
    }
}

/** The separator text over the recently listened rows. */
@Composable
private fun RecentlyListened() {
    // Formatted with an empty argument, like the downloaded label.
    Text(
        text = stringResource(R.string.audio_recently_listened, ""),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.horizontalPadding, vertical = 8.dp),
        style = AppTypography.separatorText,
    )
}

/**
 * fillMaxSize lets ContentEmptyView take the whole centred Box area.
 */
@Composable
fun AudioEmptyView() {
    ContentEmptyView(
        modifier = Modifier.fillMaxSize(),
        iconId = R.drawable.ic_illustrations_audio,
        title = stringResource(R.string.audio_empty_title),
        description = stringResource(R.string.audio_empty_description),
    )
}
