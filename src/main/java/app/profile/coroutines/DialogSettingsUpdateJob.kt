/*
 * Forwards a dialog settings update to the view model's userRepository and passes its Result back
 * unchanged.
 */
package app.profile.coroutines

import to.telnetor.android.domain.models.DialogSettings
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel

suspend fun PrivacySettingsViewModel.updateDialogSettings(settings: DialogSettings): Result<DialogSettings> {
    return userRepository.updateDialogSettings(settings)
}
