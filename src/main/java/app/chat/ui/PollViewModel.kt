/*
 * Holds a poll as observable Compose state and runs a vote-then-reload cycle tied to composition
 * through RememberObserver. onRemembered creates a main-thread coroutine scope and onForgotten
 * cancels it, so votes launch only while the object is remembered. A single-choice tap goes
 * through selectOption, which marks progress and calls restartPolling. restartPolling cancels any
 * earlier job and runs fetchPoll. fetchPoll votes, reloads the poll, and publishes either the new
 * state or the old state with progress cleared. A multiple-choice tap only edits the local
 * selection.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import app.common.state.MinDelayTimer
import concurrency.AppSchedulers
import to.telnetor.android.domain.interactors.PollInteractor
import to.telnetor.android.ui.root.viewmodels.RootEvent
import app.ui.helpers.AppHelpers
import app.ui.post_editor.createPollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import to.telnetor.android.R

class PollViewModel(
    initialPollState: PollState?
) : RememberObserver {
    /**
     * Because this is backed by MutableState, composables that read pollState recompose after each
     * setPollState.
     */
    private val pollStateHolder: MutableState<PollState?> =
        mutableStateOf(initialPollState)
    val pollState: PollState?
        get() = pollStateHolder.value

    fun setPollState(pollState: PollState) {
        pollStateHolder.value = pollState
    }

    private var pollJob: Job? = null
    private var coroutineScope: CoroutineScope? = null
    override fun onRemembered() {
        // A repeated onRemembered keeps the existing scope and any jobs running in it.
        if (coroutineScope != null) return
        coroutineScope =
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    override fun onForgotten() {
        // Cancelling the scope also cancels pollJob, whose reference stays until the next
        // restartPolling replaces it.
        coroutineScope?.cancel()
        coroutineScope = null
    }

    override fun onAbandoned() {}

    fun restartPolling(postId: Long, entityIds: Set<Long>) {
        // Only one fetch runs at a time: a new call cancels the previous one, and that
        // cancellation leaves the UI untouched. With no scope, pollJob becomes null and nothing
        // runs.
        pollJob?.cancel()
        pollJob = coroutineScope?.launch(AppSchedulers.mainDispatcher) {
            fetchPoll(postId, entityIds)
        }
    }

    /**
     * An option was tapped. A multiple-choice poll only toggles it in the local selection; a
     * single-choice poll votes for it at once (tapping the chosen option again withdraws the vote).
     * With no poll loaded the tap is ignored.
     */
    fun toggleOption(id: Long) {
        val state = pollState ?: return
        if (state.isMultiple) {
            val ids = if (id in state.answerEntityIds) state.answerEntityIds - id else state.answerEntityIds + id
            setPollState(state.copy(answerEntityIds = ids))
        } else {
            // Without a coroutine scope (before onRemembered) the tap does nothing.
            coroutineScope?.launch(AppSchedulers.mainDispatcher) { selectOption(id) }
        }
    }

    private fun selectOption(id: Long) {
        val state = pollState ?: return
        // Tapping the already chosen option sends an empty set. For example, with answers {5},
        // tapping 5 sends {} while tapping 7 sends {7}.
        val ids = if (id in state.answerEntityIds) emptySet() else setOf(id)
        // The tapped option shows progress until the vote returns.
        setPollState(state.copy(progressEntityIds = setOf(id)))
        restartPolling(state.id, ids)
    }

    private suspend fun fetchPoll(postId: Long, entityIds: Set<Long>) {
        // With no poll loaded nothing is sent. Otherwise initialState is both the base for the
        // progress flag and the fallback restored on failure.
        val initialState = pollState ?: return
        // 1. Ставимся на анимацию ожидания
        val minDelayTimer = MinDelayTimer(1000L)
        setPollState(initialState.copy(isProgress = true))
        val pollInteractor = PollInteractor(AppHelpers.getUserRepository(), AppHelpers.getAppDatabase())
        // vote returns a Result. mapCatching turns a throw from the delay or from getOrThrow into
        // a failure, so a single onFailure covers both the vote and the reload.
        val result = pollInteractor.vote(postId, entityIds.toList())
            .mapCatching {
                // 3. Обязательно ожидаем разворачивания анимации
                minDelayTimer.awaitMinDelay()
                // 4. Запрашиваем данные для опроса
                pollInteractor
                    .getPollComposite(postId)
                    .getOrThrow()
            }
            .map { pollComposite ->
                createPollState(
                    pollEntity = pollComposite.pollEntity,
                    pollOptions = pollComposite.pollOptions,
                    finishMode = initialState.isDivider.not()
                )
            }
            .onFailure { e ->
                if (e is CancellationException) {
                    return // не трогаем UI при отмене
                }
                // Any other failure shows an alert and then falls through to the fallback below.
                AppHelpers.getAppHolder().rootInteractor.sendEventAsync(
                    RootEvent.ShowAlert(AppHelpers.getResourceString(R.string.polls_closed_2), true)
                )
            }
        // 5. Применяем пришедшее состояние
        setPollState(
            result.getOrElse {
                // The fallback keeps the pre-vote selection and clears both progress markers, so
                // the tapped option stops showing progress.
                initialState.copy(
                    isProgress = false, progressEntityIds = emptySet()
                )
            }
        )
    }
}
