/*
 * Renders the notification settings screen: a scaffold with a back-navigating toolbar and a body
 * that switches between a spinner, a list of toggles and an error view with retry, based on the
 * view model's load state. State flows down from the view model's stateFlow into
 * NotificationSettingContent, and user actions flow back up through the eventListener lambda into
 * handleEvent. Each toggle first logs a click analytics event and then sends a SettingActiveChange
 * event. The view model also receives every lifecycle event of the hosting owner.
 */
package to.telnetor.android.ui.profile.screens.notifications

import android.annotation.SuppressLint

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import analytics.AnalyticsState
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.settings.state.SettingActiveChange
import app.ui.helpers.AppHelpers.getApplicationInstance
import settingsevents.SettingsEvent
import settingsevents.SettingsReload

import app.blog.model.NotificationsSettings

import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.domain.models.NotificationSetting
import to.telnetor.android.ui.components.TelnetorSwitch
import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.initSystemBars
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.profile.viewmodels.NotificationsSettingsViewModel
import to.telnetor.android.theme.AppColors
import to.telnetor.android.theme.AppTypography
import to.telnetor.mobile.R

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun NotificationsSettingsScreen(navController: NavController) {

    // The factory lambda runs only when the current ViewModelStoreOwner holds no instance yet;
    // later recompositions reuse the same view model.
    val viewModel = viewModel<NotificationsSettingsViewModel> {
        NotificationsSettingsViewModel(getApplicationInstance())
    }

    // Each lifecycle event is forwarded together with its owner to lifecycleHelper.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }

    // Every emission of stateFlow recomposes the whole screen.
    val viewState = viewModel.stateFlow.collectAsState().value

    // The content lambda does not use the inner padding the Scaffold supplies, which is why that
    // lint check is suppressed on the function.
    Scaffold(
        Modifier.navigationBarsPadding().statusBarsPadding(),
        topBar = {
            BSettingsToolBar(
                onBackClick = { navController.popBackStack() },
                title = stringResource(R.string.profile_notifications),
            )
        },
    ) {
        // Crossfade is keyed on the load state (subState) only, so a reload that leaves the settings
        // unchanged still animates between branches.
        Crossfade(targetState = viewState.subState) { state ->
            // Once settings are loaded they are shown regardless of the current load state
            val loadState = if (viewState.data.settings.isNotEmpty()) ChatMessageResult(Unit) else state
            // With settings empty, EmptyList shows the spinner, ChatMessageResult shows the list,
            // ErrorResult shows a retry that sends SettingsReload, and any other state draws
            // nothing; e.g. an ErrorResult after a successful load still shows the list.
            when (loadState) {
                EmptyList -> FullScreenCircularProgress(false)
                is ChatMessageResult<*> -> NotificationSettingContent(
                    state = viewState.data,
                    eventListener = { viewModel.handleEvent(it) }
                )

                is ErrorResult -> ErrorView(
                    onClick = { viewModel.handleEvent(SettingsReload) },
                    t = loadState.cause
                )

                else -> {

                }
            }
        }
    }
    // Runs on every composition of this screen, after the Scaffold has been emitted.
    initSystemBars()
}

/**
 * Lays out a scrollable column with a section title followed by one toggle row per entry of
 * state.settings, in the map's iteration order.
 */
@Composable
fun NotificationSettingContent(
    state: NotificationsSettings,
    eventListener: (SettingsEvent) -> Unit
) {
    // The padding modifiers come before verticalScroll, so the padding sits outside the scrolling
    // area and the content scrolls inside the padded bounds.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(space = 10.dp)
        Text(
            text = stringResource(id = R.string.profile_notifications_title),
            color = AppColors.sectionTitle,
            style = AppTypography.sectionTitle
        )
        Spacer(space = 10.dp)
        // The casts throw ClassCastException if an entry's key is not a NotificationSetting or its
        // value not a Boolean.
        state.settings.forEach { setting ->
            NotificationSettingView(
                setting.key as NotificationSetting,
                setting.value as Boolean,
                eventListener,
            )
            // The gap follows every row, including the last one.
            Spacer(space = 4.dp)
        }
    }
}

/**
 * One 44dp-high row with the setting's label at the start and a switch at the end.
 */
@Composable
fun NotificationSettingView(
    setting: NotificationSetting,
    isActive: Boolean,
    eventListener: (SettingsEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        // The 60dp end padding keeps the label, up to two lines, from running under the switch.
        Text(
            modifier = Modifier
                .align(
                    Alignment.CenterStart
                )
                .padding(end = 60.dp),
            text = stringResource(id = getSettingTitleResId(setting)),
            maxLines = 2,
            style = AppTypography.settingItem
        )
        // The switch shows isActive only; toggling it changes nothing locally, so it flips only
        // once the event updates the state passed back in.
        TelnetorSwitch(
            modifier = Modifier
                .align(
                    Alignment.CenterEnd
                ),
            checked = isActive,
            onCheckedChange = {
                val textResId = getSettingTitleResId(setting)
                val params = mutableMapOf<String, Any>()
                params["ui_type"] = "${setting.name.lowercase()}_${
                    if (it) "on" else "off"
                }"
                params["page_type"] = PageType.profile_notify_page.name
                params["ui_title"] = getApplicationInstance().getString(textResId)
                val client = AnalyticsState.logger
                if (client != null) {
                    // For NEW_COMMENT switched on, ui_type is "new_comment_on"; when
                    // AnalyticsState.logger is null this logging is skipped but the
                    // SettingActiveChange event is still sent.
                    client.tracker.logEvent(client.application, "click", params)
                }
                eventListener(
                    SettingActiveChange(
                        setting,
                        it
                    )
                )
            },
        )
    }
}

/**
 * The when is used as an expression with no else, so every NotificationSetting constant must map
 * to a title string or the code does not compile.
 */
private fun getSettingTitleResId(setting: NotificationSetting) =
    when (setting) {
        NotificationSetting.NEW_COMMENT -> R.string.profile_notifications_new_comment
        NotificationSetting.NEW_MESSAGE -> R.string.profile_notifications_new_message
        NotificationSetting.NEW_REPLY -> R.string.profile_notifications_new_reply
        NotificationSetting.NEW_SUBSCRIBER -> R.string.profile_notifications_new_subscriber
        NotificationSetting.NEW_POST -> R.string.profile_notifications_new_post
        NotificationSetting.SERVICE_NEWS -> R.string.profile_notifications_service_news
    }
