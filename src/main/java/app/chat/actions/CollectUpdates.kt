/*
 * Forwards each change of the sync service's active flag to onSyncActiveChanged, cancelling a
 * still-running call when a newer value arrives.
 */
package app.chat.actions

import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal suspend fun ChatScreenViewModel.collectUpdates() {
    messageSyncService.active.collectLatest { active ->
        onSyncActiveChanged(active)
    }
}
