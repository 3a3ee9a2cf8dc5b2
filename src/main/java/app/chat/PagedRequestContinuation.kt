/*
 * Passes chat ID, count, cursor and robot flag straight to getDialogMessages.
 */
package app.chat

internal suspend fun ChatSyncRepository.requestDialogMessages(
    chatId: String,
    count: Int,
    cursor: String?,
    robot: Boolean
) = telnetorApi.getDialogMessages(chatId, count, cursor, robot)
