/*
 * Syncs the chat interactor by subscribing to chat, suspending until that call returns.
 */
package to.telnetor.android.domain.interactors

internal suspend fun VideoStreamChatInteractor.runSync() {
    subscribeToChat()
}
