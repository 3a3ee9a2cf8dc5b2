/*
 * Launches chat sync and stream-group observation as two jobs in the given scope and waits until
 * either one finishes. It then throws CancellationException, which coroutines treat as normal
 * cancellation.
 */
package to.telnetor.android.domain.interactors

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

private suspend operator fun SyncAllCoroutine.invoke(scope: CoroutineScope) {
    // Both jobs start while the clauses register, and select returns as soon as the first onJoin
    // fires.
    select {
        val syncJob = scope.launch {
            chatInteractor.runSync()
        }
        syncJob.onJoin { }

        val manageJob = scope.launch {
            streamKeeper.observeGroup()
        }
        manageJob.onJoin { }
    }
    // после завершения любой из задач прерываем корутину
    throw CancellationException("child will by cancelled")
}
