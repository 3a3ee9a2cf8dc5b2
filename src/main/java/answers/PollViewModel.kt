/*
 * Turns poll editor events into changes on a PollEditorState and a date-time picker state, and
 * calls onChanged after every event except settings events. Adding, editing or deleting an option
 * also schedules a save job. Each new save job cancels the previous one, waits 300 ms, then writes
 * the title text back. The lambda given to the picker state calls updateSubtitle, which shows
 * either an expiration error or empty content.
 */
package answers

import app.geometry.DateFormats
import app.ui.common2.ContentRenderer
import app.ui.common2.EmptyContent
import app.ui.common2.ResourceString
import concurrency.AppSchedulers
import dimens.EventHandler
import editor.PollEditorState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.datepicker.DateTimePickerState
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.R

class PollViewModel(
    private val coroutineScope: CoroutineScope,
    internal val onChanged: () -> Unit,
) : EventHandler<AnswerEvent> {
    override fun onEvent(event: AnswerEvent) = handleEvent(event)

    /**
     * Holds the latest pending save so that launchSave can cancel it before starting another.
     */
    private var saveJob: Job? = null

    /**
     * Must be created before editorState, because PollEditorState is built from this picker's
     * state.
     */
    private val answersStore = DateTimePickerState { updateSubtitle() }
    internal val editorState = PollEditorState(answersStore.state)

    /** The poll's expiry date picker. */
    val dateHolder: DateTimePickerState get() = answersStore
    val state = editorState

    fun updateSubtitle() {
        // The message embeds the current time formatted by dayMonthTimeFormat, not the chosen
        // date.
        val error: ContentRenderer = answersStore.state.value.let { state ->
            if (state.isError) {
                ResourceString(
                    R.string.answers_poll_more_than_expiration_period,
                    DateFormats.dayMonthTimeFormat.format(Date(System.currentTimeMillis())),
                )
            } else {
                EmptyContent
            }
        }
        editorState.subtitle.value = error
    }

    fun handleEvent(event: AnswerEvent) {
        val pollState = editorState
        val notifyChanged = onChanged
        when (event) {
            AddOption -> {
                // a poll has at most 10 options
                with(pollState.options) {
                    // At 10 options the event returns early: nothing is added, saved or notified.
                    if (size >= 10) return

                    add(PollOption())
                    // Flags use the new size: going from 9 to 10 options sets canAddOption to
                    // false and canDeleteOption to true.
                    pollState.canAddOption.value = size < 10
                    pollState.canDeleteOption.value = size > 2
                }

                launchSave()
                notifyChanged()
            }

            Deselect -> {
                pollState.selected.value = false
                notifyChanged()
            }

            is ChangeAnswer -> {
                // An index outside the list returns without saving or notifying.
                val option = state.options.getOrNull(event.index) ?: return
                option.text.value = event.value
                launchSave()
                notifyChanged()
            }

            is ChangeMultipleAnswersState -> {
                pollState.multipleAnswersEnabled.value = event.value
                notifyChanged()
            }

            is SettingsEvent -> {
                // Settings events change only the picker or the expiration flag and do not call
                // onChanged.
                when (event) {
                    is ChangeExpirationPeriodState -> {
                        pollState.expirationPeriodEnabled.value = event.value
                        // Turning expiration on or off also resets the picker to now.
                        answersStore.resetToNow()
                    }

                    is IdEvent -> {
                        answersStore.updateDate(event.date)
                    }

                    is TimeSelected -> {
                        answersStore.updateTime(event.hour, event.minutes)
                    }

                    ResetToNow -> answersStore.resetToNow()
                }
            }

            is SetAnswerText -> {
                pollState.title().text.value = event.text

                // when empty - select answer
                pollState.title().selected.value = event.text.isEmpty()
                notifyChanged()
            }

            is DeleteAnswer -> {
                // a poll keeps at least 2 options
                with(pollState.options) {
                    // With 2 or fewer options, nothing is removed, saved or notified.
                    if (size <= 2) return

                    // An invalid index removes nothing, but the code below still refreshes the
                    // flags, saves and notifies.
                    if (event.index in 0 until size) {
                        removeAt(event.index)
                    }
                    // Going from 3 options to 2 sets canDeleteOption to false and canAddOption to
                    // true.
                    pollState.canDeleteOption.value = size > 2
                    pollState.canAddOption.value = size < 10
                }

                launchSave()
                notifyChanged()
            }
        }
    }

    fun launchSave() {
        saveJob?.cancel(null)
        saveJob = coroutineScope.launch(AppSchedulers.mainDispatcher) {
            // Edits that arrive within 300 ms cancel this job, so only the last edit's write runs.
            delay(300)
            // The title is read after the delay, so the write uses its latest value.
            val title = state.title().text.value
            withContext(AppSchedulers.mainDispatcher) {
                state.title().text.value = title
            }
        }
    }
}
