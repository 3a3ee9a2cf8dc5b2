package to.telnetor.android.ui.profile.viewmodels

import androidx.lifecycle.viewModelScope
import common.DataLoading
import dimens.EventHandler
import app.ui.helpers.AppHelpers.getCurrentAppConfig
import helpers.getPromoInteractor
import app.ui.helpers.AppHelpers.getUserRepository
import app.profile.coroutines.NotificationsSettingsJob
import app.profile.coroutines.NotificationsSettingsSaveJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import notifications.BlogHolder
import app.blog.model.NotificationsSettings
import concurrency.AppSchedulers
import settings.NotificationsSettingsRepository
import app.settings.state.SettingActiveChange
import settingsevents.SettingsEvent
import settingsevents.SettingsReload
import app.state.NotificationsSettingsState
import to.telnetor.android.App
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("NotificationsSettingsScreen")
class NotificationsSettingsViewModel(application: App) : BaseViewModel(), EventHandler {

    private val app = application
    private val settingsRepository = NotificationsSettingsRepository(
        getUserRepository(),
        getPromoInteractor(),
        getCurrentAppConfig()
    )
    /**
     * Starts with an empty settings map and DataLoading until the first load completes.
     */
    private val state =
        MutableStateFlow(NotificationsSettingsState(NotificationsSettings(emptyMap()), DataLoading))
    public val stateFlow: StateFlow<NotificationsSettingsState> = state
    private var loadJob: Job? = null

    init {
        reload()
    }

    override fun onEvent(event: Any?) {
        handleEvent(event as SettingsEvent)
    }

    fun handleEvent(event: SettingsEvent) {
        when (event) {
            SettingsReload -> reload()
            is SettingActiveChange -> viewModelScope.launch(
                AppSchedulers.mainDispatcher,
                block = NotificationsSettingsSaveJob(this, event, null)
            )
        }
    }

    private fun reload() {
        // Cancelling first keeps at most one load running, so a stale load cannot overwrite a
        // newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(block = NotificationsSettingsJob(this, null))
    }

    companion object {
        /**
         * Adding the pair builds a new map. It replaces the value of an existing key, or adds the
         * key. Example: {A=true} with (A, false) gives {A=false}, and with (B, true) gives
         * {A=true, B=true}.
         */
        public fun updateSetting(
            model: NotificationsSettingsViewModel,
            postId: BlogHolder,
            isActive: Boolean
        ) {
            model.state.value.let {
                val newSettings = it.data.settings + Pair(postId, isActive)
                model.state.value = it.copy(data = NotificationsSettings(newSettings))
            }
        }
    }
}
