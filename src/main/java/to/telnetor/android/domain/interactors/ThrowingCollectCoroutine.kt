/*
 * Suspending callback that collects the owner's updates flow with an UpdatesCollector bound back
 * to the owner, and stays suspended for as long as collection runs.
 */
package to.telnetor.android.domain.interactors

import collectors.UpdatesCollector
import kotlinx.coroutines.CoroutineScope

class ThrowingCollectCoroutine(
  private val owner: UpdatesInteractor
) : suspend (CoroutineScope) -> Unit {
  // Collecting this flow never completes normally
  override suspend operator fun invoke(scope: CoroutineScope) {
    owner.updates.collect(UpdatesCollector(owner, 1))
  }
}
