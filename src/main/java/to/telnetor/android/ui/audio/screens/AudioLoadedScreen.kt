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
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import audio.AudioLoadedEvent
import audio.AudioLoadedViewState

import coil.a_2

import scrolling.rememberNestedScrollConnection

import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.audio.viewmodels.AudioLoadedViewModel
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.contentEmptyView
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.root.screens.LocalNavController
import to.telnetor.mobile.R

import ru.pelraro.toolkit.diagnostics.Diagnostics

/**
 *  A screen displaying already downloaded files
 *
 *
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AudioLoadedScreen() {
    // The view model is scoped to the nearest ViewModelStoreOwner, so it outlives recomposition.
    val viewModel = viewModel<AudioLoadedViewModel>()

    viewModel.onPause.OnLifecycleEvent()

    // Logs each recomposition, and only when diagnostics are enabled.
    if (Diagnostics.isEnabled) {
        Log.println(Log.DEBUG, "[AudioLoadedScreen]", "ReCompose")
    }

    val navController = LocalNavController.current

    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .nestedScroll(rememberNestedScrollConnection(false)),
        topBar = {
            BSimpleToolBarTitleStart(
                title = stringResource(R.string.audio_loaded_title),
                onClick = {
                    navController.q()
                },
                spacing = AppSpacing.toolbar,
            )
        },
    ) {
        // Observe the state from the ViewModel
        val state by viewModel.state.collectAsState()

        // Handle different states
        when (val viewState = state) {
            is LoadState.Empty -> AudioLoadedDisplayView(viewModel, viewState.value)
            is LoadState.Error -> ErrorView(
                error = viewState.exception,
            )
            LoadState.Loading -> FullScreenCircularProgress(false)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AudioLoadedDisplayView(
    viewModel: AudioLoadedViewModel,
    viewState: AudioLoadedViewState
) {
    val items = viewState.list
    Box(modifier = Modifier.fillMaxSize()) {
        // "Empty" state
        if (items.isEmpty()) {
            // The empty view sits in the same Box as the list and is drawn beneath it. With no
            // items the LazyColumn draws nothing, so the empty view shows through.
            Box(modifier = Modifier.align(Alignment.Center)) {
                AudioLoadedEmptyView()
            }
        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Keys come from unit._id, so each row keeps its identity when another row is removed;
            // animateItemPlacement needs this to animate rows into their new places. Two files
            // with the same _id would make LazyColumn throw on the duplicate key.
            items(items = items, key = { it.unit._id.toString() }) { file ->
                Row(modifier = Modifier.fillMaxWidth().animateItemPlacement()) {
                    // The error flag is read from the view model each time a row composes. Removal
                    // sends the whole current list together with the file.
                    AudioFile(
                        file = file,
                        isError = viewModel.hasErrorOccurred(),
                        onRemoveFile = {
                            viewModel.onEvent(AudioLoadedEvent.RemoveFile(items, file))
                        },
                        onDownloadClick = null,
                        deleteTrackClick = {
                            val authorName = file.blog?.serverId
                            val listName = file.unit.serverId
                            if (authorName != null && listName != null) {
                                // The delete event is reported only when both the blog and unit
                                // server ids are present; otherwise nothing is reported, and the
                                // removal itself goes through onRemoveFile.
                                a_2.G(PageType.downloaded_audio_page, UIType.delete, authorName, listName)
                            }
                        },
                    )
                }
            }
        }
    }
}

@Composable
fun AudioLoadedEmptyView() {
    contentEmptyView(
        modifier = Modifier.fillMaxSize(),
        iconId = R.drawable.ic_illustrations_audio,
        title = stringResource(R.string.audio_empty_download_title),
        description = stringResource(R.string.audio_empty_description),
    )
}
