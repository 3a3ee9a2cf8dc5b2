/*
 * Votes with the answers now selected; does nothing when the state is null.
 */
package to.telnetor.android.ui.components.poll

internal suspend fun PollAsyncState.sendCurrent() {
  val state = state ?: return
  send(state.id, state.answerEntityIds)
}
