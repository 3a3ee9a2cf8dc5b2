/*
 * Parses one socket payload and, if it is a typing event from another user, mirrors it into
 * loadingFlow, where a true state clears itself after 5 seconds.
 */
package app.chat.actions

import concurrency.AppSchedulers
import json.parseJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessage

/** Обрабатывает событие от сокета "пользователь печатает". */
internal suspend fun AppUpdateManager.`handleUserWritesCoroutine`(it: String) {
  val message = parseJson(gson, it, ChatPrivateChannelMessage::class.java)
  if (message !is ChatPrivateChannelMessage.UserWrites) return
  if (message.data.userId == profileInteractor.id) return
  val isUserTyping = message.data.isTyping
  // Cancelling the previous job lets only the latest event drive loadingFlow, e.g. true at 0 s
  // then true at 3 s clears at 8 s.
  needUpdateFlow?.cancel()
  needUpdateFlow = coroutineScope.launch(AppSchedulers.mainDispatcher) {
    loadingFlow.value = isUserTyping
    if (isUserTyping) {
      delay(5_000)
      loadingFlow.value = false
    }
  }
}
