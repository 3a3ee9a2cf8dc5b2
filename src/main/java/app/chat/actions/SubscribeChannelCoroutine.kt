/*
 * Collects raw channel messages and handles each like handleUserWritesCoroutine: non-typing
 * messages and the current user's own events are ignored, and another user's typing state goes
 * into loadingFlow, with true reset to false after 5 seconds.
 */
package app.chat.actions

import concurrency.AppSchedulers
import json.parseJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessage

/** Подписывается на статус "пользователь отвечает". */
internal suspend fun AppUpdateManager.`subscribeChannelCoroutine`() {
  // Returns without collecting when there is no channel or messages() gives null.
  val channel = subscribeChannel ?: return
  val messages = channel.messages() ?: return
  messages.collectLatest {
    val message = parseJson(gson, it, ChatPrivateChannelMessage::class.java)
    if (message !is ChatPrivateChannelMessage.UserWrites) return@collectLatest
    if (message.data.userId == profileInteractor.id) return@collectLatest
    val isUserTyping = message.data.isTyping
    needUpdateFlow?.cancel()
    needUpdateFlow = coroutineScope.launch(AppSchedulers.mainDispatcher) {
      loadingFlow.value = isUserTyping
      if (isUserTyping) {
        // A false event sets the flag at once and starts no timer, and any newer event cancels
        // this delay.
        delay(5_000)
        loadingFlow.value = false
      }
    }
  }
}
