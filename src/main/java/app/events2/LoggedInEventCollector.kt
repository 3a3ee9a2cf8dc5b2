/*
 * Routes values from several flows into the logged-in root view model, picking the handling by the
 * kind number fixed at construction rather than by the value's type. Kind 0 treats values as
 * FeedEvents. Entering the notifications tab may start a worker request, attachments open on the
 * computation dispatcher, and Refresh replaces the playback job. Kind 1 turns OfflineCacheEvents
 * into alerts through the audio manager. Any other kind reads a number into the bottom bar state
 * and keeps the current unread count.
 */
package app.events2

import androidx.lifecycle.viewModelScope
import app.jobs.BottomNavBarState
import app.jobs.BottomNavTab
import app.core.AppDispatchers
import app.blog.model.FeedEvent
import app.offline.OfflineCacheEvent
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import to.telnetor.android.R
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

internal class LoggedInEventCollector(private val viewModel: LoggedInRootViewModelImpl, private val kind: Int) :
  FlowCollector<Any> {
  override suspend fun emit(values: Any) {
    when(kind) {
        0 -> {
            // The cast throws ClassCastException if a kind 0 flow emits anything but a FeedEvent,
            // and FeedEvent types not listed fall to the empty else.
            when(val event = values as FeedEvent) {
                is FeedEvent.TabSelected -> {
                    if (event.newItem == BottomNavTab.NOTIFICATIONS) {
                        // The cast assumes the current online config is OnlineConfigV1, and the
                        // worker request runs only when its push setting asks to clear on entering
                        // the notifications tab.
                        if ((this.viewModel.configRepository.onlineConfig.state.value as OnlineConfigV1).push.clearOnEnterToNotificationsTab) {
                            // This runs on the app scope, so it is not cancelled when the view
                            // model's scope ends.
                            AppHelpers.appScope().launch(AppDispatchers.io) { viewModel.workerRequest() }
                        }
                    }
                }
                is FeedEvent.OpenAttachment -> this.viewModel.viewModelScope.launch(AppDispatchers.computation) {
                    viewModel.openAttachmentAction(event.fileUnit, event.trackStatistics)
                }
                is FeedEvent.Refresh -> {
                    // The old job is read first, the new one stored, then the old one cancelled,
                    // so a second Refresh restarts the loading delay instead of running two at
                    // once.
                    val job = this.viewModel.playbackJob
                    this.viewModel.playbackJob = this.viewModel.viewModelScope.launch { viewModel.showLoadingDelay() }
                    job?.cancel(null)
                }
                else -> {
                }
            }
        }

        1 -> this.viewModel.audioManager.dispatchEvent(
            ShowAlert(
                AppHelpers.application().resources.getString(
                    when (values as OfflineCacheEvent) {
                        is OfflineCacheEvent.FileDeleted -> R.string.offline_cache_file_was_deleted
                        is OfflineCacheEvent.FileMoved -> R.string.offline_cache_file_moved
                        is OfflineCacheEvent.FileMovedToSdCard -> R.string.offline_cache_file_moved_to_sdcard
                        OfflineCacheEvent.Saved -> R.string.photo_update_status_saved
                    }
                ), true
            )
        )

        else -> this.viewModel.mutableProgress.value = BottomNavBarState(
            (values as Number).toInt(),
            this.viewModel.currentBottomNavBarState().unreadMsgCount
        )
    }
  }
}
