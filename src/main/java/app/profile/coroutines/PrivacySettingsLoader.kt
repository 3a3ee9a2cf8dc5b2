/*
 * Builds DialogSettings from the privacy screen's content, sends them on the main dispatcher, then
 * shows an alert and sets saveAvailable from the outcome. Without content it returns at once.
 */
package app.profile.coroutines

import app.report.ui.ShowAlertAction
import concurrency.AppSchedulers
import app.feed2.ChatMessageResult
import to.telnetor.android.ui.profile.models.CanSend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import to.telnetor.android.domain.models.DialogSettings
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel

internal suspend fun PrivacySettingsLoader(
    scope: CoroutineScope,
    viewModel: PrivacySettingsViewModel
) {
    val state = viewModel.privacyStateFlow
    val content = with(viewModel) { state.value.extractContent() } ?: return
    val updatedAlert = content.canSend[CanSend.ALL_PAID_SUBSCRIBERS]
    val hasAlert = content.canSend[CanSend.PAID_SUBSCRIBERS]
    // True if either paid-subscriber option is true; for example, PAID_SUBSCRIBERS true with
    // ALL_PAID_SUBSCRIBERS missing gives true.
    val hasReply = if (updatedAlert != true && hasAlert != true) false else true
    val reply = content.selectedSubscriptionLevel
    // Missing canSend entries count as false, and a missing subscription level as level id 0.
    val dialogSettings = DialogSettings(
        reply?.levelId ?: 0L,
        content.canSend[CanSend.ALL] ?: false,
        content.canSend[CanSend.MY_AUTHORS] ?: false,
        content.canSend[CanSend.DONATION] ?: false,
        content.canSend[CanSend.SUBSCRIBERS] ?: false,
        hasReply
    )
    val result = scope.async(AppSchedulers.mainDispatcher) {
        viewModel.updateDialogSettings(dialogSettings)
    }.await()
    // True only on failure; it picks the alert's values and becomes saveAvailable.
    val dialogSettingsResult = result.isFailure
    viewModel.subscribersStateFlow.update {
        ShowAlertAction(
            if (!dialogSettingsResult) 2131951649 else 2131951645,
            !dialogSettingsResult
        )
    }
    // A state that is no longer content is left as it is.
    state.update { baseState ->
        if (baseState is ChatMessageResult<*>) {
            ChatMessageResult(
                with(viewModel) { baseState.extractContent() }!!.copy(saveAvailable = dialogSettingsResult)
            )
        } else baseState
    }
}
