/*
 * Suspending callback that, each time it is invoked, passes the root event given at construction
 * to the interactor's emitEvent.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.ui.root.viewmodels.RootEvent
import kotlinx.coroutines.CoroutineScope

class DispatchCoroutine(
  private val accessor: RootInteractor,
  private val event: RootEvent
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    accessor.emitEvent(event)
  }
}
