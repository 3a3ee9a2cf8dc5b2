package app.chat.event

import app.cache.entities.ChatRecord

/**
 * Action mode flags together with the current selection (the selected messages).
 */
data class ChatActionModeState(
    val enabled: Boolean,
    val isShowForAll: Boolean,
    val selectedList: List<ChatRecord>,
)
