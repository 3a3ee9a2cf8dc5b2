/*
 * Shows the downloaded audio items kept by AudioLoadedViewModel and passes lifecycle events and
 * user actions back to it. AudioLoadedScreen collects the model's stateFlow and shows a progress
 * indicator until the first list arrives, then hands that list to AudioLoadedDisplayView. That
 * view puts an empty-state placeholder under a LazyColumn of AudioFile rows. A tap sends ClickItem
 * and a delete sends Remove, possibly after an analytics event, so all list changes go through the
 * model's onEvent.
 */
package to.telnetor.android.ui.audio.screens

import android.annotation.SuppressLint
import android.util.Log

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.analytics.AnalyticsEvents
import app.audio2.ClickItem
import app.audio2.Remove
import app.video.QueueItem

import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.audio.viewmodels.AudioLoadedViewModel
import to.telnetor.android.ui.audio_player.screens.AudioFile
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.components.ContentEmptyView
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.root.screens.LocalNavController
import to.telnetor.mobile.R

import ru.pelraro.toolkit.diagnostics.Diagnostics

/**
 *  A screen displaying already downloaded files
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AudioLoadedScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same model and its state.
    val viewModel = viewModel<AudioLoadedViewModel>()

    // The model hears the screen's own lifecycle (created/resumed/paused/destroyed).
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> viewModel.onScreenCreated()
            Lifecycle.Event.ON_RESUME -> viewModel.onScreenResumed()
            Lifecycle.Event.ON_PAUSE -> viewModel.onScreenPaused()
            Lifecycle.Event.ON_DESTROY -> viewModel.onScreenDestroyed()
            else -> Unit
        }
    }

    // The body runs again on each recomposition, so this logs one line per recompose, and only
    // while diagnostics are enabled.
    if (Diagnostics.isEnabled) {
        Log.println(Log.DEBUG, "[AudioLoadedScreen]", "ReCompose")
    }

    // Read here, outside the Scaffold, so the top bar's back action can pop the current
    // destination.
    val navController = LocalNavController.current

    // Insets come from the status and navigation bar padding on the modifier. The content lambda
    // does not use the padding Scaffold passes in, which the SuppressLint above allows.
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            BSimpleToolBarTitleStart(
                title = stringResource(R.string.audio_loaded_title),
                onBackClick = { navController.popBackStack() },
            )
        },
    ) {
        // collectAsState starts from the flow's current value and recomposes this content on every
        // new emission.
        val items by viewModel.stateFlow.collectAsState()
        // Null until the downloads were read once.
        when (val list = items) {
            null -> FullScreenCircularProgress(false)
            else -> AudioLoadedDisplayView(viewModel, list)
        }
    }
}

/**
 * This opt-in is needed for animateItemPlacement, which is experimental in the foundation library.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AudioLoadedDisplayView(
    viewModel: AudioLoadedViewModel,
    items: List<QueueItem>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // "Empty" state: drawn beneath the list, which draws nothing when there are no items.
        if (items.isEmpty()) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                AudioLoadedEmptyView()
            }
        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Keys come from the audio row's _id, so each row keeps its identity when another row
            // is removed; animateItemPlacement needs this to animate rows into their new places.
            items(items = items, key = { it.audioFile._id.toString() }) { item ->
                Row(modifier = Modifier.fillMaxWidth().animateItemPlacement()) {
                    // onClick sends the whole displayed list together with the tapped item.
                    // Starting a download is a no-op on this screen.
                    AudioFile(
                        item = item,
                        screenStatName = viewModel.getScreenName(),
                        onClick = { viewModel.onEvent(ClickItem(items, item)) },
                        onStartDownloadClick = {},
                        onDeleteDownloadedClick = {
                            // The delete is reported only when both the blog and audio server ids
                            // are present; the removal itself happens either way.
                            val blogId = item.blog?.serverId
                            val audioId = item.audioFile.serverId
                            if (blogId != null && audioId != null) {
                                // The event is tagged as a delete on the downloaded-audio page,
                                // with the blog and audio server ids checked just above.
                                AnalyticsEvents.logAudioClick(PageType.downloaded_audio_page, UIType.delete, blogId, audioId)
                            }
                            viewModel.onEvent(Remove(item))
                        },
                    )
                }
            }
        }
    }
}

/**
 * The placeholder asks to fill all available space, while the Box that holds it centers it within
 * the screen.
 */
@Composable
fun AudioLoadedEmptyView() {
    ContentEmptyView(
        modifier = Modifier.fillMaxSize(),
        iconId = R.drawable.ic_illustrations_audio,
        title = stringResource(R.string.audio_empty_download_title),
        description = stringResource(R.string.audio_empty_description),
    )
}
