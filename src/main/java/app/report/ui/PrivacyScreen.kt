/*
 * Builds the privacy settings screen in Jetpack Compose. PrivacySettingsScreen reads two state
 * flows from PrivacySettingsViewModel and hands them to a Scaffold. NotificationBanner and
 * SubscriptionLevels get immutable state objects and send user actions back up as event objects
 * through their onEvent and onApply callbacks. Neither changes its own state, so a toggle or an
 * edit shows on screen only once the parent passes in new state. SubscriptionLevels also takes a
 * one-off action and reacts to it inside a LaunchedEffect.
 */
package app.report.ui

import android.text.SpannableStringBuilder
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.Palette
import app.ui.components.SpannableValue
import app.ui.controls.ToggleSwitch
import app.ui.controls.VerticalSpace
import app.ui.feedback.rememberErrorSnackbar
import app.ui.feedback.rememberSuccessSnackbar
import app.ui.helpers.AppHelpers
import app.ui.input.InputField
import app.ui.paging.ButtonContent
import app.ui.resources.StringResources
import to.telnetor.android.R
import to.telnetor.android.ui.LceUiState
import to.telnetor.android.ui.profile.models.PrivacyScreenState
import to.telnetor.android.ui.profile.models.CanSend as SubscriberFilter
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel

/**
 * Shows the theme logo centred. The null contentDescription marks it as decorative, so
 * accessibility services skip it.
 */
@Composable
fun LoadingIcon(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(AppTheme.icons.logo),
        contentDescription = null,
        modifier = modifier,
        alignment = Alignment.Center,
    )
}

@Composable
fun NotificationBanner(state: DonationState, onEvent: (Any) -> Unit) {
    // The activity is needed only for its window, which the keyboard controller below uses.
    val owner = AppHelpers.requireActivity()
    // Set only by the input field's onFocusChanged, so it tracks whether that field has focus. It
    // is remembered across recompositions and picks both the border colour and whether the
    // keyboard is hidden.
    val isDarkStatusBar = remember { mutableStateOf(false) }

    // Returns before emitting any layout, so a hidden banner takes up no space. The keyboard is
    // hidden only if the field was focused the last time it was known.
    if (!state.visible) {
        if (isDarkStatusBar.value) {
            // Hide the soft keyboard once the banner is gone
            val window = owner.window
            WindowInsetsControllerCompat(window, owner.window.decorView).hide(WindowInsetsCompat.Type.ime())
        }
        return
    }

    // An inactive banner gets the secondary surface at half opacity and an active one is
    // transparent. animateColorAsState fades between the two instead of switching at once.
    val background =
        if (!state.active) AppTheme.colors.surfaceSecondary.copy(alpha = 0.5f) else Palette.transparent
    val animatedBackground = animateColorAsState(background, label = "BackgroundChange")
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Toggling sends ActiveChanged with the new value. The switch moves only when the
            // parent feeds back an updated state.active.
            ToggleSwitch(
                state.active,
                { onEvent(DonationEvent.ActiveChanged(it)) },
                Modifier,
                DpSize(40.dp, 24.dp),
                PaddingValues(2.dp),
                DpSize(19.dp, 19.dp),
                17.dp,
            )
            Spacer(Modifier.width(15.dp))
            Text(
                text = StringResources.getString(2131951941),
                style = AppTheme.typography.label,
            )
        }
        Spacer(Modifier.height(15.dp))
        Row(modifier = Modifier.height(48.dp), verticalAlignment = Alignment.CenterVertically) {
            // The brand colour marks the field as focused, and the normal border colour is used
            // otherwise.
            val borderColor = if (isDarkStatusBar.value) AppTheme.colors.brand else AppTheme.colors.border1
            val shape = AppShapes.rounded
            Row(
                modifier = Modifier.fillMaxHeight().fillMaxWidth().weight(1f)
                    .border(1.dp, borderColor, shape)
                    .background(animatedBackground.value, shape),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The value is re-wrapped on every recomposition, and TextRange(text.length) puts
                // a collapsed cursor at the end. For example, a four-character formatted value
                // puts the cursor at 4.
                val text = AppHelpers.formatValue(state.value)
                // Alpha drops to 0.5 while inactive, to match the dimmed background. Clicks and
                // selection changes are ignored, and only value changes are forwarded as
                // ValueChanged.
                InputField(
                    SpannableValue(SpannableStringBuilder(text), TextRange(text.length)),
                    state.placeholder,
                    false,
                    Modifier.weight(1f),
                    2131558505,
                    state.active,
                    alpha = if (state.active) 1f else 0.5f,
                    onClick = {},
                    onValueChange = { onEvent(DonationEvent.ValueChanged(it)) },
                    onSelectionChange = { _, _ -> },
                    onFocusChanged = { isDarkStatusBar.value = it },
                )
                // The save button exists only while the banner is active and is disabled while
                // state.isError is set. aspectRatio(1f) keeps it square inside the 48dp row.
                if (state.active) {
                    Button(
                        onClick = { onEvent(DonationEvent.Save) },
                        modifier = Modifier.padding(3.dp).aspectRatio(1f),
                        enabled = !state.isError,
                        shape = shape,
                        contentPadding = PaddingValues(0.dp),
                        content = ButtonContent,
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        Row {
            // Uses the same isError flag as the save button, so an error disables saving and turns
            // this text red together.
            Text(
                text = state.description.asString(),
                color = if (state.isError) AppTheme.textColors.error else AppTheme.textColors.primary,
                style = AppTheme.typography.caption,
            )
        }
    }
}

@Composable
fun SubscriptionLevels(state: PrivacyScreenState, action: SettingsAction, onApply: (Any) -> Unit) {
    val subscriptionLevels = state.subscriptionLevels
    val selectedSubscriptionLevel = state.selectedSubscriptionLevel
    // The sheet is remembered with the current level and the full list. Applying a choice reports
    // it upward as LevelSelected.
    val sheetState = rememberLevelsBottomSheet(
        selectedSubscriptionLevel,
        subscriptionLevels,
        onApply = { onApply(PrivacyEvent.LevelSelected(it)) },
    )
    val map = state.canSend
    Column(modifier = Modifier.fillMaxSize().padding(bottom = 16.dp)) {
        VerticalSpace(height = 24.dp)
        Text(
            text = StringResources.getString(R.string.categoryLabelSubscriptionLevel),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = AppTheme.typography.subtitle,
        )
        VerticalSpace(height = 10.dp)
        // onApply is passed through unchanged, so the filter toggles reach the same callback as
        // level selection.
        FilterChips(modifier = Modifier.padding(horizontal = 6.dp), filters = map, onToggle = onApply)
        // The level picker is shown only when there are levels and one is selected. Tapping it
        // opens the sheet remembered above.
        if (state.subscriptionLevels.isNotEmpty() && selectedSubscriptionLevel != null) {
            VerticalSpace(height = 8.dp)
            ClickableIcon(selectedSubscriptionLevel, Modifier.padding(horizontal = 16.dp)) {
                sheetState.show()
            }
        }
    }

    val successSnackbar = rememberSuccessSnackbar()
    val errorSnackbar = rememberErrorSnackbar()
    // The action is handled in an effect keyed on it, so hiding the sheet or showing a snackbar
    // happens once per new action rather than on every recomposition.
    LaunchedEffect(action) {
        // Only CloseSheetAction and UiEventAction do anything, and every other action is ignored.
        // isSuccess chooses the snackbar. The effect restarts only when the new action is unequal
        // to the previous one, so repeating an equal action does nothing.
        if (action is CloseSheetAction) {
            sheetState.hide()
        } else if (action is UiEventAction) {
            (if (!action.isSuccess) errorSnackbar else successSnackbar)
                .show(StringResources.getString(action.message))
        }
    }
}

@Composable
fun PrivacySettingsScreen(navController: NavController) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so state
    // survives recomposition.
    val model: PrivacySettingsViewModel = viewModel()
    StringResources.observe(model.lifecycleHelper)
    val privacyState = model.privacyState.collectAsStateWithLifecycle()
    val subscribersState = model.subscribersState.collectAsStateWithLifecycle()
    // Loading and error states always give false. Save is offered only when the state is Content
    // and its data reports saveAvailable.
    val saveAvailable = privacyState.value is LceUiState.Content &&
        (privacyState.value as LceUiState.Content<PrivacyScreenState>).data.saveAvailable

    // imePadding adds padding as tall as the keyboard, so content stays above it while it is open.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = { PrivacySettingsTopBar(navController, model, saveAvailable, privacyState) },
        content = { padding -> PrivacySettingsContent(model, privacyState, subscribersState, padding) },
    )
}

@Composable
fun FilterChips(modifier: Modifier, filters: Map<SubscriberFilter, Boolean>, onToggle: (Any) -> Unit) {
    // Draws one BoolValue per map entry, in the map's own iteration order. An empty map draws
    // nothing.
    for ((filter, enabled) in filters.entries) {
        // The when has no else branch, so adding a SubscriberFilter constant is a compile error
        // until it gets a label here.
        val labelResId = when (filter) {
            SubscriberFilter.ALL -> R.string.privacyFilterAll
            SubscriberFilter.MY_AUTHORS -> R.string.privacyFilterMyAuthors
            SubscriberFilter.DONATION -> R.string.privacyFilterDonation
            SubscriberFilter.SUBSCRIBERS -> R.string.privacyFilterSubscribers
            SubscriberFilter.ALL_PAID_SUBSCRIBERS -> R.string.privacyFilterAllPaidSubscribers
            SubscriberFilter.PAID_SUBSCRIBERS -> R.string.privacyFilterPaidSubscribers
        }

        // The click sends the opposite of the current value, so a filter that is enabled sends
        // FilterToggled(filter, false). The row stays the same until the parent supplies an
        // updated map.
        BoolValue(
            text = labelResId,
            modifier = modifier,
            enabled = enabled,
            onClick = { onToggle(PrivacyEvent.FilterToggled(filter, !enabled)) },
        )
    }
}
