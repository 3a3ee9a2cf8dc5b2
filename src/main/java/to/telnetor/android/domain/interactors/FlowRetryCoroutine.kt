/*
 * Collects chat events without end and passes each error event's details to onChatError.
 */
package to.telnetor.android.domain.interactors

private suspend fun ChatInteractor.flowRetryCoroutine() {
    appEventBus.chatFlow.collect {
        if (it is ChatActions.OnError) {
            onChatError(it.error, it.url, it.chatShowToasts)
        }
    }
}
