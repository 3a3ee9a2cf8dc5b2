/*
 * Keeps the privacy settings screen's state as two flows: the privacy content, which is either
 * EmptyList or a loaded result, and a separate subscribers action state. Each is also exposed
 * read-only through a StateFlow. Settings load once at creation and again on ReloadSettings, which
 * first resets the content to EmptyList. Checkbox toggles and subscription level choices rewrite
 * the loaded PrivacyScreenState's canSend map through applyToggle and mark saving as available.
 * Toggles are ignored until the content holds a ChatMessageResult.
 */
package to.telnetor.android.ui.profile.viewmodels

import androidx.lifecycle.viewModelScope
import app.profile.coroutines.loadPrivacySettings
import dimens.EventHandler
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.SubState
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import report.ReloadSettings
import app.report.ui.SelectSubscriptionLevel
import app.report.ui.SettingsAction
import report.SettingsEvent
import report.SettingsNone
import report.SubscribersIdle
import app.report.ui.ToggleCheckbox
import app.state.PrivacyScreenState
import to.telnetor.android.ui.profile.models.CanSend
import to.telnetor.android.domain.interactors.BlogRepository
import to.telnetor.android.domain.interactors.LevelRepository
import to.telnetor.android.ui.BaseViewModel

class PrivacySettingsViewModel(

) : BaseViewModel(), EventHandler<SettingsEvent> {

    val userRepository = AppHelpers.getAuthSession()
    val subscribersInteractor =
        BlogRepository(AppHelpers.getAppDatabase())
    val settingsInteractor = LevelRepository(AppHelpers.getUserRepository(), AppHelpers.getAppDatabase())
    var cookieStore: Job? = null
    /**
     * Starts as EmptyList until loading replaces it. handleEvent reads and rewrites it only
     * through extractContent, as a ChatMessageResult holding a PrivacyScreenState.
     */
    val privacyStateFlow = MutableStateFlow<SubState>(EmptyList)
    val privacyState: StateFlow<SubState> = privacyStateFlow.asStateFlow()
    /**
     * Starts as SubscribersIdle. The only change made in this class is to SettingsNone, when paid
     * subscribers gets checked.
     */
    val subscribersStateFlow = MutableStateFlow<SettingsAction>(SubscribersIdle)
    val subscribersState: StateFlow<SettingsAction> = subscribersStateFlow.asStateFlow()

    init {
        // Launched in viewModelScope, so the load is cancelled if the view model is cleared.
        viewModelScope.launch { loadPrivacySettings() }
    }

    // ALL clears every other filter; any other filter clears ALL and the rest of the subscribers group
    fun Map<CanSend, Boolean>.applyToggle(toggle: ToggleCheckbox): Map<CanSend, Boolean> {
        // Works on a copy, so the receiver map is left as it was. Example with some other type T:
        // {ALL=false, T=true} toggled to ALL=true gives {ALL=true, T=false}. Toggling T back on
        // then gives {ALL=false, T=true}.
        val result = toMutableMap()
        result[toggle.type] = toggle.isEnabled

        when (toggle.type) {
            // This branch runs whether ALL is being checked or unchecked, so unchecking ALL also
            // leaves every other key false.
            CanSend.ALL -> {
                result.toMutableMap().apply {
                    remove(CanSend.ALL)
                    // Iterates the copy's keys while writing into result, so no key is added here
                    // and ALL itself is skipped.
                    keys.forEach { key ->
                        result[key] = false
                    }
                }
            }
            else -> {
                result[CanSend.ALL] = false
            }
        }

        // Group members are written as false even when absent from the map, so the result can gain
        // keys.
        if (toggle.type in CanSend.subscribersGroup) {
            CanSend.subscribersGroup.minus(toggle.type).forEach {
                result[it] = false
            }
        }

        return result.toMap()
    }

    override fun onEvent(event: SettingsEvent) = handleEvent(event)

    fun handleEvent(event: SettingsEvent) {
        when (event) {
            is SelectSubscriptionLevel -> {
                // Requires loaded content. While the state is EmptyList, extractContent returns
                // null and the !! throws. Picking a level always checks PAID_SUBSCRIBERS under the
                // same toggle rules, so ALL and the other subscriber group members are cleared.
                val content = privacyStateFlow.value.extractContent()!!
                privacyStateFlow.update {
                    ChatMessageResult(
                        content.copy(
                            canSend = content.canSend.applyToggle(
                                ToggleCheckbox(
                                    CanSend.PAID_SUBSCRIBERS,
                                    true
                                )
                            ),
                            selectedSubscriptionLevel = event.level,
                            saveAvailable = true
                        )
                    )
                }
            }
            is ReloadSettings -> {
                // Reset before relaunching the load, so toggles are ignored until fresh content
                // arrives.
                privacyStateFlow.update { EmptyList }
                viewModelScope.launch { loadPrivacySettings() }
            }
            is ToggleCheckbox -> when {
                // Checking paid subscribers leaves canSend untouched and only moves the
                // subscribers state to SettingsNone. The box becomes checked once
                // SelectSubscriptionLevel arrives. Unchecking it falls through to the normal path
                // below.
                event.type == CanSend.PAID_SUBSCRIBERS && event.isEnabled -> {
                    subscribersStateFlow.update { SettingsNone }
                }
                privacyStateFlow.value is ChatMessageResult<*> -> {
                    val content = privacyStateFlow.value.extractContent()!!

                    // The level is kept unless the toggled map has PAID_SUBSCRIBERS explicitly
                    // false. Toggling ALL on sets it false when the key is present and drops the
                    // level; a missing key keeps the level.
                    val withLevels = content.copy(
                        canSend = content.canSend.applyToggle(event),
                        selectedSubscriptionLevel = if (content.canSend.applyToggle(event)[CanSend.PAID_SUBSCRIBERS] != false) content.selectedSubscriptionLevel else null,
                        saveAvailable = true
                    )

                    privacyStateFlow.update { ChatMessageResult(withLevels) }
                }
            }
        }
    }

    /**
     * Yields null for any state other than ChatMessageResult.
     */
    fun SubState.extractContent(): PrivacyScreenState? =
        (this as? ChatMessageResult<*>)?.value as PrivacyScreenState?
}
