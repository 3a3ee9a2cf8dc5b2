/*
 * Puts subscribersStateFlow back to ReportDialogState.Reset; no other state is touched.
 */
package app.profile.coroutines

import app.privacy.ReportDialogState
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel

suspend fun PrivacySettingsViewModel.resetPrivacySettings() {
    subscribersStateFlow.value = ReportDialogState.Reset
}
