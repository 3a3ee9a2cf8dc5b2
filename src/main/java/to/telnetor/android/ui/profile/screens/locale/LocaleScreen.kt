package to.telnetor.android.ui.profile.screens.locale

import android.annotation.SuppressLint
import android.app.Application

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import contract.SettingsAction
import contract.SettingsState

import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.RadioButtonList
import to.telnetor.android.ui.components.TextButtonProgress
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.profile.viewmodels.LocaleViewModel
import to.telnetor.mobile.R

/**
 * The content lambda ignores the padding Scaffold passes in; status and navigation bar insets come
 * from the modifier instead.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun LocaleScreen(
    navigation: NavController
) {
    // The application context is passed so the view model holds no reference to the activity.
    val context: Application = LocalContext.current.applicationContext as Application
    // The factory runs only when the owner has no LocaleViewModel yet, so recompositions reuse the
    // same instance.
    val viewModel = viewModel {
        LocaleViewModel(context)
    }
    OnLifecycleEvent(viewModel.events)
    val state: SettingsState = viewModel.settingsState.collectAsState().value
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            BSettingsToolBar(
                onBack = { navigation.q() },
                title = stringResource(id = R.string.profile_language),
                showDivider = false,
                transparent = false,
            )
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // weight(1f) gives the list only the height left after the spacers and button, keeping
            // the button on screen.
            RadioButtonList(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                listRadio = state.listRadio,
                itemSelected = state.locale,
                listener = { viewModel.send(SettingsAction.SetLocale(it)) }
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                // Picking a radio item only sends SetLocale; the settings action is sent only from
                // this button.
                TextButtonProgress(
                    text = stringResource(id = R.string.author_filter_apply),
                    onClick = { viewModel.send(SettingsAction.OnSettingsButtonClick) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    enabled = state.visibleSpinner,
                    icon = null
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
