/*
 * Invokes the given unauthorized call and returns its result unchanged.
 */
package to.telnetor.android.domain.interactors

private suspend fun runWithAuth(unauthorizedCall: FetchUnauthorizedApiCoroutine) =
    unauthorizedCall()
