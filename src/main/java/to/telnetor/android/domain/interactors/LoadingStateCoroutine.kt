/*
 * Starts chat loading: it launches a ChatLoadingLambda in the given scope and then passes the
 * keeper's isRunningState, with a ChatFlagCollector, to a channel helper. Both get the same fresh
 * flag, which starts false.
 */
package to.telnetor.android.domain.interactors

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class LoadingStateCoroutine(
  private val repository: VideoStreamChatInteractor,
  private val viewModel: VideoStreamKeeper
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    val jobLoadingMessages = MutableStateFlow(false)
    // This is the job of the coroutine running invoke, not of the child launched below.
    val parentJob = coroutineContext.job
    scope.launch(block = ChatLoadingLambda(repository, viewModel, jobLoadingMessages, parentJob, null))
    val eventStartTitle = ya.J_2(0)
    app.channel.A0_2.j(viewModel.isRunningState, ChatFlagCollector(repository, eventStartTitle, jobLoadingMessages, null))
  }
}
