/*
 * Suspending callback that hands the interactor's started flow, together with a StreamFlagLambda,
 * to a channel helper call each time it runs.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

class FlowResetCoroutine(
  private val repository: VideoStreamChatInteractor
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    app.channel.A0_2.q(repository.started, StreamFlagLambda(2, null))
  }
}
