package to.telnetor.android.ui.components.poll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.interactors.PollInteractor
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.utils.MinimumDelay
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PollOptionEntity
import to.telnetor.mobile.R

class PollAsyncState(state: PollState?) : RememberObserver {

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

    val pollInteractor = PollInteractor(AppHelpers.getUserRepository(), AppHelpers.getAppDatabase())
    // The refresh runs only if the vote succeeds, and its failure also reaches onFailure.
    val result = pollInteractor.vote(pollId, ids.toList()).mapCatching {
      minimumDelay.await()
      pollInteractor.getPollComposite(pollId).getOrThrow()
    }
    // On failure, the pre-send state is restored with progress cleared, so the local selection
    // survives.
    result.fold(
      onSuccess = { (poll, options) ->
        val resultState = poll.toPollState(
          options = options,
          isFeed = !state.isDivider
        )
        setState(resultState)
      },
      onFailure = {
        val message = AppHelpers.getResourceString(R.string.alert_error)
        AppHelpers.getAppHolder().rootInteractor.sendEventAsync(RootEvent.ShowAlert(message, isErrorAlert = true))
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

/** The poll's state holder, made again when [poll] changes; a null poll gives a holder without state. */
@Composable
fun rememberPollAsyncState(poll: PollState?): PollAsyncState = remember(poll) { PollAsyncState(poll) }

/**
 * The poll card's state from the stored poll and its options. isFeed is true in the feed, where
 * no divider goes above the poll. A poll whose finish time has passed is FINISHED_TIME, one
 * closed otherwise (isFinished) FINISHED_CHECKBOX, else NONE; the finish time (milliseconds)
 * shows as day, month and time. answerEntityIds are the local ids of the options voted for.
 */
fun PollEntity.toPollState(options: List<PollOptionEntity>, isFeed: Boolean): PollState {
  val finish = finishTime
  val finishType = when {
    finish != null && finish <= System.currentTimeMillis() -> PollState.FinishType.FINISHED_TIME
    isFinished -> PollState.FinishType.FINISHED_CHECKBOX
    else -> PollState.FinishType.NONE
  }
  return PollState(
    id = _id,
    title = title,
    countOfAnswers = counter,
    isMultiple = isMultiple,
    isDivider = !isFeed,
    // Day, month and time, the pattern of DateUtils.dayMonthTimeFormat.
    finishTime = finish?.let { java.text.SimpleDateFormat("d MMM HH:mm", java.util.Locale.getDefault()).format(java.util.Date(it)) },
    finishType = finishType,
    isProgress = false,
    options = options.map { OptionState(it._id, it.text, it.fraction) },
    answerEntityIds = answer.toSet(),
    progressEntityIds = emptySet(),
  )
}
