/*
 * Renders the privacy settings as a stateful wrapper over a stateless screen. The wrapper collects
 * the view model's settings and save-result flows and turns user actions into view-model events or
 * a save job. The stateless screen picks a branch from the settings. Loaded content shows the
 * filter switches, the level radios, the last alert and a blacklist link. EmptyList shows a
 * spinner, and ErrorResult shows an error view whose retry sends ReloadSettings.
 */
package to.telnetor.android.ui.profile.screens.privacy

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.feed2.SubState
import app.profile.coroutines.PrivacySettingsLoader
import app.report.ui.SelectSubscriptionLevel
import app.report.ui.SettingsAction
import app.report.ui.ShowAlertAction
import app.report.ui.ToggleCheckbox
import app.state.PrivacyScreenState
import kotlinx.coroutines.launch
import report.ReloadSettings
import report.SettingsEvent
import report.SettingsNone
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.SettingItemView
import to.telnetor.android.ui.components.TelnetorSwitch
import to.telnetor.android.ui.profile.models.CanSend
import to.telnetor.android.ui.profile.models.SettingsCategoryType
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel
import to.telnetor.mobile.R

/**
 * Stateful entry point. The view model is the screen's own unless a caller passes one.
 */
@Composable
fun PrivacySettingsScreen(
    onRestoreBack: (() -> Unit),
    onNavigateToBlackList: (() -> Unit),
    viewModel: PrivacySettingsViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so both values are the latest ones
    // seen when the screen resumes.
    val settings by viewModel.privacyState.collectAsStateWithLifecycle()
    val state by viewModel.subscribersState.collectAsStateWithLifecycle()

    // The view model loads the settings when it is created; switches and the level choice go to
    // its handleEvent, and saving runs PrivacySettingsLoader (a newer save replaces a running one).
    PrivacySettingsScreen(
        settings = settings,
        state = state,
        refresh = {
            viewModel.handleEvent(ReloadSettings)
        },
        onEvent = viewModel::handleEvent,
        onSave = {
            viewModel.cookieStore?.cancel()
            viewModel.cookieStore = viewModel.viewModelScope.launch { PrivacySettingsLoader(this, viewModel) }
        },
        onNavigateToBlackList = onNavigateToBlackList,
        onRestoreBack = onRestoreBack
    )
}

/**
 * Who may write to the user: one switch per audience the loaded settings hold, the subscription
 * level for paid subscribers, the toolbar's save (enabled once something changed) and the result
 * of the last save.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun PrivacySettingsScreen(
    settings: SubState,
    state: SettingsAction,
    refresh: () -> Unit,
    onEvent: (SettingsEvent) -> Unit,
    onSave: () -> Unit,
    onNavigateToBlackList: () -> Unit,
    onRestoreBack: () -> Unit,
) {
    // content is non-null only when settings is a ChatMessageResult with a non-null value, which
    // is then taken as a PrivacyScreenState. The toolbar's save button and the first branch below
    // both key off this one value.
    val content = (settings as? ChatMessageResult<*>)?.value as PrivacyScreenState?
    Scaffold(
        Modifier.navigationBarsPadding().statusBarsPadding(),
        topBar = {
            BSettingsToolBar(
                onBackClick = onRestoreBack,
                onReadyClick = onSave,
                title = stringResource(SettingsCategoryType.PRIVACY.nameResId, ""),
                readyEnabled = content?.saveAvailable == true,
                isReadyVisible = content != null,
            )
        },
    ) {
        // The branches are checked in order, so loaded content wins. A settings value that matches
        // none of them draws an empty body. For example, a ChatMessageResult whose value is null
        // gives null content, is not EmptyList and is not an ErrorResult.
        when {
            content != null -> Column(
                modifier = Modifier.fillMaxSize().padding(top = 12.dp).verticalScroll(rememberScrollState())
            ) {
                // canSend is a map from filter to flag, read both by destructuring and by key. A
                // switch appears only for filters the map holds, in its iteration order. A toggle
                // only sends ToggleCheckbox with the new value, so the switch moves only when the
                // next state says so.
                content.canSend.forEach { (filter, enabled) ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The label comes from the titleResId extension at the end of the file.
                        Text(stringResource(filter.titleResId), style = AppTypography.settingItem, modifier = Modifier.weight(1f))
                        TelnetorSwitch(checked = enabled, onCheckedChange = { onEvent(ToggleCheckbox(filter, it)) })
                    }
                }
                // The levels are offered once paid subscribers are on or being turned on.
                if (content.canSend[CanSend.PAID_SUBSCRIBERS] == true || state == SettingsNone) {
                    // Tapping either the row or its radio sends the same SelectSubscriptionLevel,
                    // so both select the level.
                    content.subscriptionLevels.forEach { level ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { onEvent(SelectSubscriptionLevel(level)) }
                                .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A radio is marked when its level equals selectedSubscriptionLevel.
                            // When that is null, none are marked.
                            RadioButton(selected = level == content.selectedSubscriptionLevel, onClick = { onEvent(SelectSubscriptionLevel(level)) })
                            Text("${level.name} ${level.price}", style = AppTypography.settingItem)
                        }
                    }
                }
                // Only a ShowAlertAction adds text. Its message is a string resource id, shown
                // until the state changes.
                if (state is ShowAlertAction) {
                    Text(stringResource(state.message), modifier = Modifier.padding(16.dp))
                }
                // This row only navigates and does not trigger a save, so unsaved toggles are not
                // sent by it.
                SettingItemView(
                    onClick = onNavigateToBlackList,
                    title = stringResource(SettingsCategoryType.BLACKLIST.nameResId),
                    height = 52.dp,
                )
            }
            settings == EmptyList -> FullScreenCircularProgress(false)
            // The retry calls refresh, which in the stateful wrapper sends ReloadSettings.
            // settings.cause is passed to the view.
            settings is ErrorResult -> ErrorView(onClick = refresh, t = settings.cause)
        }
    }
}

/**
 * Maps each CanSend to its switch label. The when has no else, so a new enum value will not
 * compile until it gets a string here.
 */
private val CanSend.titleResId: Int
    get() = when (this) {
        CanSend.ALL -> R.string.privacyFilterAll
        CanSend.MY_AUTHORS -> R.string.privacyFilterMyAuthors
        CanSend.DONATION -> R.string.privacyFilterDonation
        CanSend.SUBSCRIBERS -> R.string.privacyFilterSubscribers
        CanSend.ALL_PAID_SUBSCRIBERS -> R.string.privacyFilterAllPaidSubscribers
        CanSend.PAID_SUBSCRIBERS -> R.string.privacyFilterPaidSubscribers
    }
