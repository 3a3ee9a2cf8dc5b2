/*
 * Renders the language settings screen from LocaleViewModel state: a toolbar, a radio list of
 * locales and an apply button. The view model's stateFlow is collected as Compose state, so each
 * new LocaleViewState recomposes the screen, while picking an item sends SelectLocale back to the
 * view model. Both the back arrow and the apply button just navigate up.
 */
package to.telnetor.android.ui.profile.screens.locale

import android.annotation.SuppressLint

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
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import app.state.LocaleViewState
import app.state.SelectLocale
import app.ui6.RadioItem
import to.telnetor.android.ui.components.ChipItem

import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.RadioButtonList
import to.telnetor.android.ui.components.TextButtonProgress
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.profile.viewmodels.LocaleViewModel
import to.telnetor.mobile.R

/**
 * The Scaffold content ignores its padding argument, and the system bar insets come from the
 * modifier instead, hence the lint suppression.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun LocaleScreen(
    navigation: NavController
) {
    // Recompositions reuse the owner's LocaleViewModel.
    val viewModel: LocaleViewModel = viewModel()
    // Passes every lifecycle owner and event to the view model's lifecycleHelper.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }
    val state: LocaleViewState = viewModel.stateFlow.collectAsState().value
    // Titles are rendered with the current composer, so this mapping must stay inside the
    // composable and runs again on each recomposition.
    val items = state.items.map { ChipItem<RadioItem?>(it, it.title.render(currentComposer), icon = it.icon) }
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            BSettingsToolBar(
                onBackClick = { navigation.navigateUp() },
                title = stringResource(id = R.string.profile_language),
            )
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // weight(1f) gives the list whatever height the spacers and button row leave. If no
            // item matches state.selectedItem, a placeholder with null data is passed instead; the
            // !! in onItemSelected relies on every listed item carrying non-null data.
            RadioButtonList(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                items = items,
                selectedItem = items.firstOrNull { it.data == state.selectedItem } ?: ChipItem(null, ""),
                onItemSelected = { viewModel.handleEvent(SelectLocale(it.data!!)) }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The button's progress flag follows state.isShowApplyProgress.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                // Picking a radio item saves the locale (LocaleViewModel); the button closes the screen.
                TextButtonProgress(
                    text = stringResource(id = R.string.author_filter_apply),
                    onClick = { navigation.navigateUp() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    showProgressIndicator = state.isShowApplyProgress,
                )
            }
            // Matches the 16 dp gap above the row.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
