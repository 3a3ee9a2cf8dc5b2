package to.telnetor.android.ui.profile.screens.privacy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel

/**
 * Stateful entry point. The view model comes from Hilt unless a caller passes one.
 */
@Composable
fun PrivacySettingsScreen(
    onRestoreBack: (() -> Unit),
    onNavigateToBlackList: (() -> Unit),
    viewModel: PrivacySettingsViewModel = hiltViewModel()
) {
    // Both flows are collected only while the lifecycle is at least STARTED.
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Load the settings once the screen enters composition
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }

    // Each callback delegates to the view model. Flag and level saves pass onRestoreBack as
    // onRestoreDefault, but saving hideSubscription gets no such callback.
    PrivacySettingsScreen(
        settings = settings,
        state = state,
        refresh = {
            viewModel.refresh()
        },
        onSavePrivacySettings = { switchFlagId: PrivacyFlagId, value: Boolean ->
            viewModel.savePrivacySettings(
                switchFlagId,
                value,
                onRestoreDefault = onRestoreBack
            )
        },
        onSaveSubscriptionLevelSettings = { id: PrivacyFlagId, levelId: Int ->
            viewModel.saveSubscriptionLevelSettings(
                id,
                levelId,
                onRestoreDefault = onRestoreBack
            )
        },
        onSaveHideSubscription = { hideSubscription: HideSubscription ->
            viewModel.saveHideSubscription(hideSubscription)
        },
        onNavigateToBlackList = onNavigateToBlackList,
        onRestoreBack = onRestoreBack
    )
}
