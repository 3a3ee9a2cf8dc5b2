/*
 * Builds the support-appeal form and wires it to SupportViewModel. SupportScreen forwards
 * lifecycle events to the view model, draws SupportScreenContent from its fieldsState, and passes
 * its eventFlow to HandleEffects for one-off effects. The content composables hold no form state
 * of their own: they render a SupportState and report each edit or submit as a SupportEvent
 * through onEvent. An appeal can be submitted from the send button or from the keyboard's Send
 * action on the appeal field, and both emit SupportEvent.Submit. When the view model reports
 * AppealSent, a result flag is stored on the previous back stack entry and this screen is popped.
 */
package to.telnetor.android.ui.profile.screens.support

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.Flow
import to.telnetor.android.analytics.AnalyticsHandler
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.theme.AppColors
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.BodyTextStyle
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.TitleTextStyle
import to.telnetor.android.ui.CollectEffects
import to.telnetor.android.ui.SupportSubmitState
import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.initSystemBars
import to.telnetor.android.ui.components.TextButtonProgress
import to.telnetor.android.ui.components.rememberSnackbarAlert
import to.telnetor.android.ui.components.show
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.profile.viewmodels.SupportViewModel
import to.telnetor.mobile.R

/**
 * The Scaffold content lambda below does not use the inner padding it receives, and this
 * suppression silences the lint check that flags that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SupportScreen(navController: NavController) {
    val viewModel: SupportViewModel = viewModel()

    // Each lifecycle owner and event observed here is handed unchanged to the view model's
    // lifecycleHelper.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }

    Scaffold(modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
        topBar = {
            BSettingsToolBar(
                onBackClick = { navController.popBackStack() },
                title = stringResource(R.string.profile_about_support_title),
            )
        }
    ) {
        // The content gets a plain SupportState value and never changes it; every change goes back
        // to the view model through onEvent.
        SupportScreenContent(
            state = viewModel.fieldsState.value,
            onEvent = { viewModel.onEvent(it) }
        )
        HandleEffects(navController, viewModel.eventFlow)
    }
    initSystemBars()
}

@Composable
private fun HandleEffects(navController: NavController, effects: Flow<SupportEffect>) {
    // The alert is remembered, so the same instance is used across recompositions and by every
    // Error effect.
    val errorSnackbarAlert = rememberSnackbarAlert()

    CollectEffects(effects, true) { effect ->
        when (effect) {
            is SupportEffect.AppealSent -> {
                // Report the sent appeal back through the back stack before leaving
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    "support_appeal_sent_result",
                    true
                )
                // The result is written before popping because previousBackStackEntry refers to
                // the destination being returned to. If there is no previous entry, the safe-call
                // chain skips the write and the pop still runs.
                navController.popBackStack()
            }

            is SupportEffect.Error -> {
                // The error effect carries a string resource id, which is resolved with the
                // collector's context (the receiver) at the time it is shown.
                errorSnackbarAlert.show(getString(effect.msgResId))
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SupportScreenContent(
    state: SupportState,
    onEvent: (SupportEvent) -> Unit
) {
    // Scrolling plus imePadding keeps the lower fields and the send button reachable while the
    // keyboard is open.
    val contentModifier = Modifier.fillMaxSize()
    Column(
        modifier = contentModifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(height = 12.dp)
        FieldTitle(R.string.profile_about_support_name_field_title)
        Spacer(height = 8.dp)
        // getValue throws if the key is missing, so state.fields must contain all three
        // SupportScreenField keys.
        Field(
            field = SupportScreenField.USER_NAME,
            state = state.fields.getValue(SupportScreenField.USER_NAME),
            onEvent = onEvent,
            textStyle = BodyTextStyle,
            singleLine = true,
            imeAction = ImeAction.Next
        )
        Spacer(height = 30.dp)
        FieldTitle(R.string.profile_about_support_email_field_title)
        Spacer(height = 8.dp)
        Field(
            field = SupportScreenField.EMAIL,
            state = state.fields.getValue(SupportScreenField.EMAIL),
            onEvent = onEvent,
            textStyle = BodyTextStyle,
            singleLine = true,
            imeAction = ImeAction.Next
        )
        Spacer(height = 30.dp)
        FieldTitle(R.string.profile_about_support_appeal_text_field_title)
        Spacer(height = 8.dp)
        // Example: Sending gives a spinner and a disabled button. Idle with isEnabled false gives
        // a disabled button with no spinner. Idle with isEnabled true enables the button. Any
        // other SupportSubmitState leaves it disabled with no spinner.
        val sendStatus = state.sendStatus
        val onlySending = sendStatus is SupportSubmitState.Sending
        val isSendEnabled = sendStatus is SupportSubmitState.Idle && sendStatus.isEnabled
        Field(
            field = SupportScreenField.APPEAL_TEXT,
            state = state.fields.getValue(SupportScreenField.APPEAL_TEXT),
            onEvent = onEvent,
            textStyle = BodyTextStyle,
            singleLine = false,
            // The keyboard can submit the appeal only while sending is allowed
            imeAction = if (isSendEnabled) ImeAction.Send else ImeAction.Done,
            modifier = Modifier.height(100.dp)
        )
        Spacer(height = 5.dp)
        val footerText = stringResource(R.string.profile_about_support_appeal_text_field_footer)
        Text(
            text = footerText,
            color = AppColors.secondaryText,
            style = AppTypography.caption
        )
        Spacer(height = 30.dp)
        val keyboardController = LocalSoftwareKeyboardController.current
        // A click logs the analytics event, then hides the keyboard, then emits Submit, in that
        // order.
        TextButtonProgress(
            text = stringResource(R.string.send),
            onClick = {
                AnalyticsHandler.sendClickEvent(
                    UIType.send_support_message,
                    PageType.support_page
                )
                keyboardController?.hide()
                onEvent(SupportEvent.Submit)
            },
            showProgressIndicator = onlySending,
            enabled = isSendEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
        )
    }
}

/**
 * Wraps OutlinedTextField for one form field. Edits are reported as FieldChanged tagged with the
 * field only while state.enabled is true. The caller's imeAction decides which keyboard handler
 * runs: Done only hides the keyboard, and Send hides it and emits Submit. With Next, neither
 * handler is set, so the default focus move to the next field applies.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun Field(
    field: SupportScreenField,
    state: FieldState,
    onEvent: (SupportEvent) -> Unit,
    textStyle: TextStyle,
    singleLine: Boolean,
    imeAction: ImeAction,
    modifier: Modifier = Modifier
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    val hideKeyboard = { keyboardController?.hide() }

    // The text shown always comes from state.value, so typed characters appear only after the view
    // model updates the state in response to FieldChanged.
    OutlinedTextField(
        value = state.value,
        onValueChange = { newValue ->
            if (state.enabled) onEvent(SupportEvent.FieldChanged(field, newValue))
        },
        modifier = modifier.fillMaxWidth(),
        textStyle = textStyle,
        isError = state.hasError,
        singleLine = singleLine,
        enabled = state.enabled,
        readOnly = false,
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        keyboardActions = KeyboardActions(
            onDone = {
                hideKeyboard()
            },
            onSend = {
                hideKeyboard()
                onEvent(SupportEvent.Submit)
            }
        ),
        shape = ShapeTokens.inputShape
    )
}

/**
 * Draws a field heading from a string resource id in TitleTextStyle.
 */
@Composable
fun FieldTitle(textResId: Int) {
    Text(
        text = stringResource(textResId),
        style = TitleTextStyle,
    )
}
