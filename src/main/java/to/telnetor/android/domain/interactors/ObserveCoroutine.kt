/*
 * Wraps the given callback in a FetchRequest and returns the result of the repository api's fetch
 * call.
 */
package to.telnetor.android.domain.interactors

import fetch.FetchRequest
import fetch.FetchResult
import kotlinx.coroutines.CoroutineScope

internal class ObserveCoroutine(
    private val repository: VideoRefreshInteractor,
    private val callback: FetchResult
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val request = FetchRequest(callback)
        return repository.api.fetch(request)
    }
}
