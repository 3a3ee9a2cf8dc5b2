/*
 * Chat list screen snapshot; ChatListStateLoader replaces it by copy, never by mutation.
 */
package app.chatlist

import app.paging.ChatPagingSource
import paging.LoadState

data class ChatListScreenState(
    val dataSource: ChatPagingSource?,
    val hasSubscriptionsOrSubscribers: Boolean,
    val subState: LoadState
)
