/*
 * Keeps a token and source key, and fetches their pair through the interactor's api when invoked.
 */
package to.telnetor.android.domain.interactors

import network.fetchPair

class SubmitRequestContinuation(
    private val token: String,
    private val sourceKey: String
) {
    suspend operator fun invoke(interactor: VideoRefreshInteractor) = interactor.api.fetchPair(token, sourceKey)
}
