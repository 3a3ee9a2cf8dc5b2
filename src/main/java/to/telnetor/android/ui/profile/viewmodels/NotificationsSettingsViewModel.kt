/*
 * Keeps the notification settings, a map from NotificationSetting to Boolean, in a state flow
 * together with a second part that starts as EmptyList. Construction calls reload, which cancels
 * any earlier load and launches notificationsSettingsJob with this view model. SettingsReload
 * repeats this, and SettingActiveChange launches saveNotificationSetting on the main dispatcher.
 * updateSetting writes one entry by replacing the whole state value, so collectors receive a new
 * state.
 */
package to.telnetor.android.ui.profile.viewmodels

import androidx.lifecycle.viewModelScope
import app.feed2.EmptyList
import dimens.EventHandler
import app.ui.helpers.AppHelpers.getCurrentAppConfig
import app.ui.helpers.AppHelpers.getAppHolder
import app.ui.helpers.AppHelpers.getUserRepository
import app.profile.coroutines.notificationsSettingsJob
import app.profile.coroutines.saveNotificationSetting
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.domain.models.NotificationSetting
import app.blog.model.NotificationsSettings
import concurrency.AppSchedulers
import to.telnetor.android.domain.interactors.notifications.settings.NotificationsSettingsInteractor
import app.settings.state.SettingActiveChange
import settingsevents.SettingsEvent
import settingsevents.SettingsReload
import app.state.NotificationsSettingsState
import to.telnetor.android.App
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("NotificationsSettingsScreen")
class NotificationsSettingsViewModel(application: App) : BaseViewModel(), EventHandler<Any?> {

    internal val app = application
    internal val settingsRepository = NotificationsSettingsInteractor(
        getUserRepository(),
        getAppHolder().onlineConfigInteractor
    )
    /**
     * Starts with an empty settings map and EmptyList until the first load completes.
     */
    internal val state =
        MutableStateFlow(NotificationsSettingsState(NotificationsSettings(emptyMap<NotificationSetting, Boolean>()), EmptyList))
    public val stateFlow: StateFlow<NotificationsSettingsState> = state
    private var loadJob: Job? = null

    init {
        reload()
    }

    override fun onEvent(event: Any?) {
        // Unchecked cast: any event that is not a SettingsEvent throws ClassCastException.
        handleEvent(event as SettingsEvent)
    }

    fun handleEvent(event: SettingsEvent) {
        when (event) {
            SettingsReload -> reload()
            is SettingActiveChange -> viewModelScope.launch(
                AppSchedulers.mainDispatcher,
            ) { saveNotificationSetting(event) }
        }
    }

    internal fun reload() {
        // Cancelling first means only the newest load is tracked; a load still running is
        // cancelled when a reload arrives.
        loadJob?.cancel()
        loadJob = viewModelScope.launch { notificationsSettingsJob(this@NotificationsSettingsViewModel) }
    }

    /** Shows the setting switched at once (the save job calls it before and after the request). */
    internal fun updateSetting(setting: NotificationSetting, isActive: Boolean) = updateSetting(this, setting, isActive)

    companion object {
        public fun updateSetting(
            model: NotificationsSettingsViewModel,
            postId: NotificationSetting,
            isActive: Boolean
        ) {
            model.state.value.let {
                // Adding a Pair to a map returns a new map with that key added or its value
                // replaced. For example, {A=true} + (A to false) gives {A=false}, and the other
                // entries stay.
                val newSettings = it.data.settings + Pair(postId, isActive)
                // copy keeps the second part of the state and swaps only the settings data;
                // assigning a new value notifies collectors.
                model.state.value = it.copy(data = NotificationsSettings(newSettings))
            }
        }
    }
}
