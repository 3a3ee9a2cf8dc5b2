/*
 * Bundles a paging load state with flags for an empty list, active filtering and existing
 * subscriptions.
 */
package app.chatlist

import paging.LoadState

data class ChatListContentState(
    val state: LoadState,
    val isEmpty: Boolean,
    val isFiltering: Boolean,
    val hasSubscriptions: Boolean,
)
