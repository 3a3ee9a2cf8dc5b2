/*
 * Runs the access request through a caught request context and writes the outcome to the service's
 * result state: a success event, or an error event carrying the thrown cause.
 */
package to.telnetor.android.domain.interactors

import events.SendAccessRequestError
import events.SendAccessRequestSuccess
import network.RequestContext
import app.network.call.ResponseCheckRefAlt

private suspend operator fun SendAccessResultCoroutine.invoke() {
    ResponseCheckRefAlt.runCatchingWithContext(scope, RequestContext) {
        sendAccessRequest(service, accessRequest)
    }.onSuccess {
        service.sendResultState.value = SendAccessRequestSuccess(accessRequest, Unit)
    }.onFailure {
        service.sendResultState.value = SendAccessRequestError(accessRequest, it)
    }
}
