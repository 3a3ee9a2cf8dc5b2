/*
 * Fetches a single result for the held text through RequestHelpers.fetchSingle with the receiver's
 * api, and returns it unchanged.
 */
package to.telnetor.android.domain.interactors

import network.api.RequestHelpers

class StringFetchLambda(private val text: String) {
    suspend operator fun invoke(receiver: VideoRefreshInteractor): Any? {
        val api = receiver.api
        return RequestHelpers.fetchSingle(api, text)
    }
}
