/*
 * Pairs the chat content's load state with whether the content is empty.
 */
package app.chat.event

import paging.LoadState

data class ChatContentState(
    val state: LoadState,
    val isEmpty: Boolean,
)
