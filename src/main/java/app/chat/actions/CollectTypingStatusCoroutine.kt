/*
 * Publishes the current user's typing state to the subscribed channel as JSON, dropping repeats:
 * the same state seen again within 3 seconds of the last publish is skipped, while a changed state
 * goes out at once.
 */
package app.chat.actions

import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessage
import to.telnetor.android.data.network.models.ws.WsPublishContainer

/** Отправляет в канал статус "пользователь печатает" текущего пользователя. */
internal suspend fun AppUpdateManager.`collectTypingStatusCoroutine`() {
  unauthorizedApi.collectLatest {
    val lastLock = lock
    // Example: true at 0 ms is published, true at 2000 ms is skipped, true at 3500 ms is
    // published, and false at 1000 ms would be published.
    if (lastLock != null && lastLock.state == it &&
      System.currentTimeMillis() - lastLock.timeMillis < 3000L
    ) return@collectLatest
    lock = TimeoutTracker(state = it, timeMillis = System.currentTimeMillis())
    val body = ChatPrivateChannelMessage.UserWrites.Data(
      userId = profileInteractor.id,
      isTyping = it
    )
    val publishMessage = WsPublishContainer("DIALOG_CHATMATE_ACTION".lowercase(Locale.ROOT), body)
    // With no channel nothing is sent, but lock is already updated, so the same state within 3 s
    // is still skipped.
    subscribeChannel?.publish(
      gson.toJson(publishMessage)
    )
  }
}
