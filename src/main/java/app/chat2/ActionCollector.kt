/*
 * Routes every emitted value to one of five handlers, chosen by the kind fixed at construction,
 * after casting the value and the target to the types that handler needs. Kind 1 stores playback
 * positions for post units, kind 2 cancels grouped system notifications on a standalone click,
 * kind 4 switches or releases a keeper, kind 5 publishes a blacklist as loaded state, and every
 * other kind pushes a mapped profile. The collector keeps no state between emissions; every effect
 * lands on the target.
 */
package app.chat2

import android.app.NotificationManager
import app.blog.model.ClickStandaloneNotification
import app.blog.model.FeedEvent
import app.media2.PostUnitType
import app.blog.model.VideoStreamStartPushReceived
import app.common.state.Keeper
import app.dispatch2.TaskRunnable
import app.ui.helpers.AppHelpers
import blacklist.BlacklistContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.PushInteractor
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.ChatInteractor
import to.telnetor.android.domain.interactors.DeletionScheduled
import to.telnetor.android.domain.interactors.InteractorAction
import to.telnetor.android.domain.interactors.NoOpAction
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import to.telnetor.android.domain.interactors.SkipAction
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.domain.models.PushAggregationInfo
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel
import to.telnetor.android.ui.profile.viewmodels.ProfileViewModel
import to.telnetor.android.utils.KeepState
import uistate.Loaded
import java.util.concurrent.TimeUnit

/**
 * Each kind expects its own value and target types; a mismatched pair throws ClassCastException.
 * Any kind other than 1, 2, 4 and 5 is treated as a profile update.
 */
class ActionCollector(val kind: Int, val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val interactor = target as PostUnitPositionInteractor
                for (unit in value as List<PostUnit>) {
                    // Only video and audio units are stored; any other media type maps to null and
                    // the unit is skipped.
                    val type = when (unit.type) {
                        MediaType.ok_video -> PostUnitType.VIDEO
                        MediaType.audio_file -> PostUnitType.AUDIO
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
                        // Seconds become milliseconds: a time code of 30 with a duration of 120
                        // stores 30000, while a time code of 150 with the same duration stores 0.
                        val positionMs = if (position != null) position * 1000L else null
                        // A unit without an id or a time code writes nothing; each unit that
                        // passes gets its own transaction on the interactor's database.
                        if (id != null && positionMs != null) {
                            interactor.db.runInTransaction(TaskRunnable(interactor, id, type, positionMs, 23))
                        }
                    }
                }
            }

            2 -> {
                val event = value as FeedEvent
                // Any other feed event is ignored, and in that case stale records are not cleared
                // either.
                if (event is ClickStandaloneNotification) {
                    val interactor = target as PushInteractor
                    val notifications = listOf(event.notification)
                    val store = interactor.pushAndroidNotifications
                    for (notification in notifications) {
                        val aggregationKey = notification.aggregationId
                        val aggregationId = notification.aggregationType
                        // The lookup key needs both aggregation fields; if either is null, the
                        // notification is left alone.
                        val info = if (aggregationKey != null && aggregationId != null) {
                            PushAggregationInfo(aggregationKey, aggregationId)
                        } else {
                            null
                        }
                        if (info != null) {
                            val list = store[info]
                            // A missing entry cancels nothing; the non-null assertion throws if
                            // the notification service is unavailable.
                            if (list != null) {
                                ChatInteractor.cancelNotifications(
                                    AppHelpers.getApplicationInstance().getSystemService(NotificationManager::class.java)!!,
                                    list
                                )
                            }
                        }
                    }
                    // Runs once per click event, after the cancellations, whether or not anything
                    // was cancelled.
                    interactor.clearStaleRecords()
                }
            }

            4 -> {
                val state = value as KeepState?
                val keeper = target as Keeper
                if (state != null) keeper.setMode(state.mode) else keeper.release()
            }

            5 -> {
                val list = value as List<*>
                val state = (target as BlacklistViewModel).state
                // Retries until compareAndSet succeeds: if another writer changes the value
                // between the read and the swap, the loop reads again and retries.
                do {
                    val current = state.value
                    val content = BlacklistContent(list)
                } while (!state.compareAndSet(current, Loaded(content)))
            }

            else -> {
                // Every kind other than 1, 2, 4 and 5 ends up here.
                val profile = value as ProfileV1
                val viewModel = target as ProfileViewModel
                // The mapping is an extension declared inside the view model, so with brings it
                // into scope; the result replaces the whole profile state.
                val profileState = with(viewModel) { profile.mapToProfileState() }
                viewModel.profileState.value = profileState
            }
        }
    }
}
