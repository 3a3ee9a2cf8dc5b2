/*
 * Votes for the tapped option of a single-choice poll and marks only that option as in progress
 * while the vote is sent.
 */
package to.telnetor.android.ui.components.poll

internal suspend fun PollAsyncState.singleChecked(optionId: Long) {
  val state = state ?: return

  // Tapping the option already chosen sends an empty set, which withdraws the vote.
  val newVoteIds = if (state.answerEntityIds.contains(optionId)) emptySet() else setOf(optionId)
  setState(state.copy(progressEntityIds = setOf(optionId)))
  send(state.id, newVoteIds)
}
