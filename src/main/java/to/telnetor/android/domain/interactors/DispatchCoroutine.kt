package to.telnetor.android.domain.interactors

import app.resources2.ResourceAccessor
import app.events2.RootEvent
import kotlinx.coroutines.CoroutineScope

class DispatchCoroutine(
  private val accessor: ResourceAccessor,
  private val event: RootEvent
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // Emits in the calling coroutine; scope is there only to fit the signature.
    accessor.emitEvent(event)
  }
}
