package app.chat.event

import app.db.MultiplexHandler

/**
 * Action mode flags together with the handler for the current selection.
 */
data class ChatActionModeState(
    val enabled: Boolean,
    val isShowForAll: Boolean,
    val selectedList: MultiplexHandler,
)
