package app.chat

/**
 * Requests the rest of a page of dialog messages, less the ones already loaded.
 */
internal suspend fun ChatSyncRepository.requestMessagePage(
    dialogId: String,
    pageSize: Int,
    accumulated: List<*>,
    pageStartId: String?
) = run {
    // With pageSize 20 and 15 already loaded, it asks for 5 more.
    val remaining = pageSize - accumulated.size
    telnetorApi.getDialogMessages(dialogId, remaining, pageStartId, true)
}
