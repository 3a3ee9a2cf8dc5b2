package app.chat.actions

/** Emits that the current user is typing. */
internal suspend fun AppUpdateManager.`notifyActiveCoroutine`() {
  // collectTypingStatusCoroutine publishes this, dropping repeats within 3 seconds.
  unauthorizedApi.emit(true)
}
