package to.telnetor.android.ui.components.poll

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import to.telnetor.android.AppContainer
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.utils.MinimumDelay
import to.telnetor.mobile.R

class PollAsyncState(state: PollState) : RememberObserver {

  internal var scope: CoroutineScope? = null

  private val stateHolder = mutableStateOf<PollState?>(state)

  val state: PollState?
    get() = stateHolder.value

  internal fun setState(state: PollState?) {
    stateHolder.value = state
  }

  override fun onRemembered() {
    // Only the first onRemembered creates a scope, so repeat calls keep the existing one.
    if (scope != null) return
    scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  }

  override fun onAbandoned() {}

  override fun onForgotten() {}

  internal suspend fun send(pollId: Long, ids: Set<Long>) {
    val state = state ?: return
    // Created before the vote request, so its wait overlaps the request time.
    val minimumDelay = MinimumDelay(1000L)
    setState(state.copy(isProgress = true))

    val pollInteractor = AppContainer.pollInteractor
    // The refresh runs only if changeVote succeeds, and its failure also reaches onFailure.
    val result = pollInteractor.changeVote(pollId, ids.toList()).mapCatching {
      minimumDelay.await()
      pollInteractor.refreshPoll(pollId).getOrThrow()
    }
    // On failure, the pre-send state is restored with progress cleared, so the local selection
    // survives.
    result.fold(
      onSuccess = { (poll, finishedByCurrentUser) ->
        val resultState = poll.toPollState(
          finishedByCurrentUser = finishedByCurrentUser,
          isFeed = !state.isDivider
        )
        setState(resultState)
      },
      onFailure = {
        val message = AppContainer.getString(R.string.alert_error)
        AppContainer.eventsInteractor.sendEventAsync(RootEvent.ShowAlert(message, isErrorAlert = true))
        setState(state.copy(isProgress = false, progressEntityIds = emptySet()))
      }
    )
  }

  /**
   * Withdraws every vote by sending an empty set, showing progress on all current answers.
   */
  fun revoke() {
    scope?.launch {
      val state = state ?: return@launch
      setState(state.copy(progressEntityIds = state.answerEntityIds))
      send(state.id, emptySet())
    }
  }
}
