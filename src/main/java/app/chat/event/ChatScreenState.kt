/*
 * Chat screen state: optional paging source, initial scroll index, privacy banner flag, donation
 * prompt, optional access state and load state.
 */
package app.chat.event

import app.paging.ChatPagingSource
import paging.LoadState

data class ChatScreenState(
    val dataSource: ChatPagingSource?,
    val initialFirstVisibleItemIndex: Int,
    val showPrivacySettingsBanner: Boolean,
    val needDonation: NeedDonation,
    val accessState: SubscriptionState?,
    val subState: LoadState,
)
