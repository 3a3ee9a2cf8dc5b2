package app.chat

/**
 * Creates a dialog for the given chat ID.
 */
internal suspend fun ChatSyncRepository.createDialogForId(chatId: String) =
    telnetorApi.createDialog(chatId)
