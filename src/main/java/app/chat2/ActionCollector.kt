package app.chat2

import android.app.NotificationManager
import app.blog.model.AccountStatus
import app.blog.model.ClickStandaloneNotification
import app.blog.model.FeedEvent
import app.media2.MediaType2
import app.blog.model.VideoStreamOnlineFeedItemShown
import app.blog.model.VideoStreamStartPushReceived
import app.chat.event.ChatScreenState
import app.common.state.Keeper
import app.dispatch2.TaskRunnable
import app.dispatch2.TaskRunner
import app.ui.helpers.AppHelpers
import blacklist.BlacklistContent
import com.google.firebase.messaging.q_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import deleteaccount.DeleteAccountState
import deleteaccount.DeleteAccountStatus
import deleteaccount.ResourceMessage
import deleteaccount.TextMessage
import deleteaccount.UnavailableMessage
import push.PushNotificationStore
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.ChatInteractor
import to.telnetor.android.domain.interactors.CheckTokenCoroutine
import to.telnetor.android.domain.interactors.DeleteAccountCoroutine
import to.telnetor.android.domain.interactors.DeletionBlocked
import to.telnetor.android.domain.interactors.DeletionScheduled
import to.telnetor.android.domain.interactors.InteractorAction
import to.telnetor.android.domain.interactors.NoOpAction
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import to.telnetor.android.domain.interactors.SkipAction
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.domain.models.PushAggregationInfo
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel
import to.telnetor.android.ui.profile.viewmodels.DeleteAccountViewModel
import to.telnetor.android.ui.profile.viewmodels.ProfileViewModel
import to.telnetor.android.utils.KeepState
import uicommon.ChatItemMessageViewState
import uistate.Loaded
import java.util.concurrent.TimeUnit

/**
 * Each kind expects its own value and target types; a mismatched pair throws ClassCastException.
 * Any kind outside 0 to 6 is treated as a profile update.
 */
class ActionCollector(val kind: Int, val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val index = (value as Number).toInt()
                val viewModel = target as ChatScreenViewModel
                // The visible index is recorded before any check, so it is updated even when the
                // item is not a message.
                viewModel.visibleIndex = index
                val items = (viewModel.uiState.value as ChatScreenState).items
                // An index past the end of the list throws. A null item list leaves the read
                // marker unchanged.
                val item = items?.get(index)
                val messageItem = item as? ChatItemMessageViewState
                // Only messages from others move the read marker; own messages never do.
                if (messageItem != null && !messageItem.isOwn) {
                    val lastRead = viewModel.lastReadMessage.value
                    // The marker only moves forward. A message with the same sequence as the
                    // current one is ignored.
                    if (lastRead == null || lastRead.sequence < messageItem.message.getSequence()) {
                        viewModel.lastReadMessage.value = messageItem.message
                    }
                }
            }

            1 -> {
                val interactor = target as PostUnitPositionInteractor
                for (unit in value as List<PostUnit>) {
                    // Only video and audio units carry a saved position; every other type is
                    // skipped.
                    val type = when (unit.type) {
                        MediaType.ok_video -> MediaType2.VIDEO
                        MediaType.audio_file -> MediaType2.AUDIO
                        else -> null
                    }
                    if (type != null) {
                        val id = unit.id
                        val timeCode = unit.timeCode
                        // A position at or past the end restarts playback from the beginning
                        val position = if (timeCode != null) {
                            var seconds = timeCode.toLong()
                            if (seconds >= unit.duration) {
                                seconds = 0L
                            }
                            seconds
                        } else {
                            null
                        }
                        // Seconds become milliseconds. For example, timeCode 90 with duration 300
                        // gives 90000, while timeCode 300 with duration 300 gives 0.
                        val positionMs = if (position != null) position * 1000L else null
                        // Units without an id or a time code are not written.
                        if (id != null && positionMs != null) {
                            interactor.db.runInTransaction(TaskRunnable(interactor, id, type, positionMs, 23))
                        }
                    }
                }
            }

            2 -> {
                val event = value as FeedEvent
                if (event is ClickStandaloneNotification) {
                    val interactor = target as ChatInteractor
                    val notifications = listOf(event.notification)
                    val store = interactor.notificationStore
                    for (notification in notifications) {
                        val aggregationKey = notification.aggregationKey
                        val aggregationId = notification.aggregationId
                        // Only notifications that have both an aggregation key and an id are
                        // looked up for cancelling.
                        val info = if (aggregationKey != null && aggregationId != null) {
                            PushAggregationInfo(aggregationKey, aggregationId)
                        } else {
                            null
                        }
                        if (info != null) {
                            val list = (store as PushNotificationStore).takeAggregated(info)
                            if (list != null) {
                                ChatInteractor.cancelNotifications(
                                    interactor.notificationManager.value as NotificationManager,
                                    list
                                )
                            }
                        }
                    }
                    // Refresh runs once after the loop, even when nothing was cancelled.
                    interactor.refreshNotifications()
                }
            }

            3 -> {
                val event = value as FeedEvent
                if (event is VideoStreamStartPushReceived) {
                    val interactor = target as WebSocketStreamInteractor
                    // The token update and token check run only when the database task returns
                    // true.
                    if (interactor.database.p(TaskRunner(interactor, 18, event)) as Boolean) {
                        synchronized(interactor.lock) {
                            val streamFlow = interactor.streamFlow(event.streamId)
                            (streamFlow as MutableStateFlow<Any?>).value = event.token
                        }
                        interactor.scope.launch(Dispatchers.Default, block = CheckTokenCoroutine(interactor, event, null))
                    }
                    // The push is remembered whatever the database task returned.
                    if (event.rememberPush) {
                        interactor.streamsStartPushNotifications.put(event.streamId, event.pushData)
                    }
                } else if (event is VideoStreamOnlineFeedItemShown) {
                    WebSocketStreamInteractor.onFeedItemShown(target as WebSocketStreamInteractor, event)
                }
            }

            4 -> {
                val state = value as KeepState?
                val keeper = target as Keeper
                // A null state releases the keeper instead of setting a mode.
                if (state != null) keeper.setMode(state.mode) else keeper.release()
            }

            5 -> {
                val list = value as List<*>
                val state = (target as BlacklistViewModel).state
                // Retries while state.l returns false, reading the current value again each pass.
                do {
                    val current = state.value
                    val content = BlacklistContent(list)
                } while (!state.compareAndSet(current, Loaded(content)))
            }

            6 -> {
                val pair = value as Pair<*, *>
                val action = pair.first as InteractorAction
                val status = pair.second as DeleteAccountStatus
                val holder = target as q_2
                val viewModel = holder.e as DeleteAccountViewModel
                val uiState = viewModel.uiState
                when (action) {
                    // NoOpAction applies the emitted status, while SkipAction falls back to the
                    // status held in holder.d.
                    NoOpAction -> uiState.value = DeleteAccountState.copyWith(viewModel.currentState(), false, status, 1)

                    SkipAction -> uiState.value = DeleteAccountState.copyWith(
                        viewModel.currentState(),
                        false,
                        holder.d as DeleteAccountStatus,
                        1
                    )

                    is DeletionScheduled -> {
                        val state = viewModel.currentState()
                        val message = if (action.isBlocked) {
                            UnavailableMessage
                        } else {
                            var text: String? = null
                            val availableAt = action.availableAt
                            if (availableAt != null) {
                                // Hours are rounded up. For example, 90 minutes ahead gives 1.5,
                                // which becomes 2. A time already passed gives zero or less.
                                val millis = availableAt.toLong()
                                val hourMillis = TimeUnit.HOURS.toMillis(1L)
                                // Whole hours left until the account can be deleted
                                val hours = Math.ceil(
                                    ((millis - AppHelpers.clock().currentTimeMillis()).toFloat() / hourMillis).toDouble()
                                ).toFloat().toInt()
                                val resources = AppHelpers.appContext().resources
                                text = resources.getQuantityString(2131820553, hours, hours)
                            }
                            // Without an availability time the message text is empty.
                            TextMessage(text ?: "")
                        }
                        uiState.value = DeleteAccountState.copyWith(state, false, message, 1)
                    }

                    is DeletionBlocked -> {
                        val reason = action.reason
                        // A null reason starts the deletion coroutine instead of showing a
                        // message.
                        if (reason == null) {
                            val interactor = viewModel.interactor
                            interactor.scope.launch(Dispatchers.Default, block = DeleteAccountCoroutine(interactor, null))
                        } else {
                            val state = viewModel.currentState()
                            // This when is an expression, so a new AccountStatus value must get a
                            // mapping here or compilation fails.
                            val messageRes = when (reason) {
                                AccountStatus.HAVE_PAID_SUBSCRIBERS -> 2131951924
                                AccountStatus.HAVE_ACTIVE_HOLDS -> 2131951922
                                AccountStatus.HAVE_MONEY_IN_BALANCE -> 2131951923
                            }
                            uiState.value = DeleteAccountState.copyWith(state, false, ResourceMessage(messageRes), 1)
                        }
                    }
                }
            }

            else -> {
                // Every kind other than 0 to 6 ends up here.
                val profile = value as ProfileV1
                val viewModel = target as ProfileViewModel
                val profileState = with(viewModel) { profile.mapToProfileState() }
                viewModel.profileState.value = profileState
            }
        }
    }
}
