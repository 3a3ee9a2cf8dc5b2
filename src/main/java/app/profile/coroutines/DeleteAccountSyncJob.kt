/*
 * Triggers a silent blog-history sync on the session each time the combined flow of delete-account
 * state and session.c emits.
 */
package app.profile.coroutines

import app.channel.combineFlows
import com.google.firebase.messaging.q_2
import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.ui.profile.viewmodels.DeleteAccountViewModel

internal suspend fun DeleteAccountViewModel.deleteAccountSyncJob(session: q_2) {
    combineFlows(accountInteractor.deleteAccountState, session.c as MutableStateFlow<*>)
        .collect {
            session.syncBlogHistoryActSilent()
        }
}
