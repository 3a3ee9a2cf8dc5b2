/*
 * Saves one notification toggle optimistically: the view model state flips first, then the
 * repository call runs, and its outcome picks either a success alert plus reload or an error alert
 * plus rolling the toggle back.
 */
package app.profile.coroutines

import to.telnetor.android.ui.root.viewmodels.RootEvent.ShowAlert
import app.settings.state.SettingActiveChange
import app.ui.helpers.AppHelpers
import to.telnetor.android.R
import to.telnetor.android.ui.profile.viewmodels.NotificationsSettingsViewModel

suspend fun NotificationsSettingsViewModel.saveNotificationSetting(settingActiveChange: SettingActiveChange) {
    val setting = settingActiveChange.setting
    val activeState = settingActiveChange.isActive
    // Applied before the save so the switch reacts at once; the failure branch undoes it.
    updateSetting(setting, activeState)
    val result = settingsRepository.setActive(setting, activeState)
    if (result.isSuccess) {
        AppHelpers.getAppHolder().rootInteractor
            .emitEvent(ShowAlert(app.getString(R.string.settings_save_ok), false))
        reload()
    } else {
        // вернуть назад
        AppHelpers.getAppHolder().rootInteractor.emitEvent(
            ShowAlert(
                app.getString(R.string.settings_save_error),
                true
            )
        )
        updateSetting(setting, !activeState)
    }
}
