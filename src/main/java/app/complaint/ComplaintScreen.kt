/*
 * Builds the complaint screen in Compose. ComplaintRoute subscribes to the view model's complaint
 * state, turns user actions into FormEvent objects for a ComplaintEventHandler, and fades between
 * the form and a full-screen reason picker. Form values, errors and sending flags all come from
 * ComplaintUiState. The composables here render that state and report changes; only the picker's
 * pending choice and the route's showForm flag are kept locally. When the state gains a
 * completion, the route hands off to the view model and closes itself.
 */
package app.complaint

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import to.telnetor.android.ui.components.TextButton
import to.telnetor.android.ui.components.OutlinedTextButton
import to.telnetor.android.ui.components.TextButtonProgress
import androidx.compose.material3.RadioButton
import to.telnetor.android.ui.CollectEffects
import kotlinx.coroutines.flow.first
import app.reactions2.ComplaintObject
import app.theme.AppTheme
import app.theme.AppShapes
import to.telnetor.android.R
import to.telnetor.android.domain.models.ComplaintReasonType
import to.telnetor.android.ui.complaint.ComplaintViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import androidx.compose.material3.Checkbox
import to.telnetor.android.ui.components.BSimpleToolBar
import to.telnetor.android.ui.components.Space
import kotlin.collections.sortWith

/**
 * Computed once, on first access to this top-level value, and shared by every ReasonSelector.
 * values() returns a fresh array, which is sorted in place with ComplaintReasonComparator and then
 * returned by run. The size check skips sorting when there are zero or one constants.
 */
val reasonTypes = ComplaintReasonType.values().run { if (size > 1) sortWith(ComplaintReasonComparator()); this }

@Composable
fun ReasonSelector(type: ComplaintReasonType?, onSubmit: (ComplaintReasonType?) -> Unit, onBack: () -> Unit) {
    // Keyed on type, so the picker starts from the reason already in the form and resets if that
    // reason changes. Tapping a row only changes this local value; nothing reaches the form until
    // Select or Reset is pressed.
    val selected = remember(type) { mutableStateOf(type) }
    // A column of its own: AnimatedContent stacks its content like a Box.
    Column(modifier = Modifier.fillMaxSize()) {
    // The toolbar back arrow returns to the form without changing the reason, the same as the
    // system back handled below.
    BSimpleToolBar(title = stringResource(R.string.complaint_reasons), onBackClick = onBack)
    Space(height = 12.dp)
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // weight(1f) gives the scrolling list all height left over after the button row, so the
        // buttons stay pinned at the bottom however many reasons there are.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            reasonTypes.forEach {
                // key ties each row's remembered interaction source to its enum constant rather
                // than its position in the list.
                key(it) {
                    // The whole row is the click target, and indication = null turns off the
                    // ripple.
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { selected.value = it },
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // onClick is null so the radio button does not take clicks itself; the
                        // row's clickable sets the selection.
                        RadioButton(selected = it == selected.value, onClick = null)
                        Text(text = it.reasonTitle, style = AppTheme.typography.body)
                    }
                }
            }
        }
        Row(modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth()) {
            // Reset submits null, which ComplaintRoute forwards as a ReasonChangedEvent, clearing
            // the reason in the form state.
            OutlinedTextButton(
                text = stringResource(R.string.reset_reason),
                onClick = { onSubmit(null) },
                modifier = Modifier.padding(end = 8.dp).height(48.dp).weight(1f)
            )
            // Disabled until a reason is chosen, so this button never submits null; for example,
            // opening the picker with no reason and tapping nothing leaves only Reset usable.
            TextButton(
                text = stringResource(R.string.select),
                onClick = { onSubmit(selected.value) },
                modifier = Modifier.padding(end = 8.dp).height(48.dp).weight(1f),
                enabled = selected.value != null
            )
        }
    }
    }
    // While the picker is shown, system back is intercepted and goes to onBack, which in
    // ComplaintRoute switches back to the form instead of leaving the screen.
    BackHandler { onBack() }
}

/**
 * Single-line labelled field used for name and email; ErrorText below it animates the message in
 * and out.
 */
@Composable
fun ComplaintTextField(
    label: String, value: TextFieldValue, enabled: Boolean, error: String?, onFocusChanged: (Boolean) -> Unit, onValueChange: (TextFieldValue) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = label, style = AppTheme.typography.caption
        )
        Space(height = 8.dp)
        // Read here so the IME Next action can move focus to the next focusable element below,
        // which lets the user step through the form from the keyboard.
        val focusManager = LocalFocusManager.current
        // focusedIndicatorColor is always the accent, so a field with an error shows the error
        // color only while it is not focused.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.onFocusChanged { onFocusChanged(it.isFocused) }.fillMaxWidth(),
            enabled = enabled,
            textStyle = AppTheme.typography.body,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            singleLine = true,
            shape = AppShapes.field,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = AppTheme.colors.surface,
                unfocusedContainerColor = AppTheme.colors.surface,
                disabledContainerColor = AppTheme.colors.surface,
                cursorColor = AppTheme.colors.accent,
                focusedIndicatorColor = AppTheme.colors.accent,
                unfocusedIndicatorColor = if (error != null) AppTheme.colors.error else AppTheme.colors.divider,
                errorIndicatorColor = AppTheme.colors.error
            )
        )
        ErrorText(error)
    }
}


@Composable
fun ComplaintRoute(model: ComplaintViewModel, rootModel: RootViewModel, complaint: ComplaintObject, onBack: () -> Unit) {
    // Forwards the view model's error effects to the root view model for the life of this screen.
    rootModel.ObserveErrors(model)
    // The remember has no key, so observeComplaint runs once for this composition. Recomposition does
    // not start a new subscription.
    val state by remember { model.observeComplaint(complaint) }.collectAsState()
    // This runs once. It suspends until the state has its completion, reports it, and only
    // then leaves. If the screen leaves first, the coroutine is cancelled and onComplaintSent is
    // not called.
    LaunchedEffect(Unit) {
        // leaves the screen once the complaint has been sent (or the form is closed silently)
        snapshotFlow { state.completion != null }.first { it }
        model.onComplaintSent(complaint, rootModel)
        onBack()
    }
    // Remembered without keys, so the handler keeps the complaint and model it was built with for
    // as long as this composition stays alive.
    val eventHandler = remember { ComplaintEventHandler(complaint, model) }
    val onEvent: (FormEvent) -> Unit = { eventHandler.handle(it) }
    // Local only: switching between form and picker does not touch the view model, and the form
    // state lives in the view model's flow, so entered text survives a trip to the picker.
    var showForm by remember { mutableStateOf(true) }
    AnimatedContent(
        targetState = showForm,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "CurrentForm"
    ) { formVisible ->
        if (formVisible) {
            // The form's back arrow leaves the whole screen, while the picker's back only returns
            // here.
            ComplaintForm(
                state = state,
                onEvent = onEvent,
                onReasonClick = { showForm = false },
                onSubmit = { onEvent(SimpleFormEvent.ALTERNATE) },
                onBack = onBack
            )
        } else {
            // The picker commits through ReasonChangedEvent, then shows the form again; both
            // Select and Reset take this path.
            ReasonSelector(
                type = state.reason,
                onSubmit = {
                    onEvent(ReasonChangedEvent(it))
                    showForm = true
                },
                onBack = { showForm = true }
            )
        }
    }

}

/**
 * Stateless: every value is read from state and every change goes out as an event or callback, so
 * the form shows only what the view model has accepted.
 */
@Composable
fun ComplaintForm(state: ComplaintUiState, onEvent: (FormEvent) -> Unit, onReasonClick: () -> Unit, onSubmit: () -> Unit, onBack: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        BSimpleToolBar(backIcon = painterResource(R.drawable.arrow_left), title = stringResource(R.string.submit_complaint), onBackClick = onBack)
        Space(height = 12.dp)
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).weight(1f)) {
                // Every input is locked while a send is in flight. The Done button uses sendAvailable
                // instead, and shows its progress from isSending.
                val enabled = !state.isSending
                // Focus changes are reported as events alongside value changes.
                ComplaintTextField(
                    label = stringResource(R.string.your_name),
                    value = state.name,
                    enabled = enabled,
                    error = state.nameErrorResId?.let { stringResource(it) },
                    onFocusChanged = { onEvent(NameFieldFocusChanged(it)) },
                    onValueChange = { onEvent(NameChanged(it)) }
                )
                Space(height = 30.dp)
                ComplaintTextField(
                    label = stringResource(R.string.your_email),
                    value = state.email,
                    enabled = enabled,
                    error = state.emailErrorResId?.let { stringResource(it) },
                    onFocusChanged = { onEvent(EmailFieldFocusChanged(it)) },
                    onValueChange = { onEvent(EmailChanged(it)) }
                )
                Space(height = 30.dp)
                // The reason is picked on a separate view; this row only shows the current choice
                // and opens the picker through onReasonClick.
                ReasonRow(type = state.reason, enabled = enabled, onClick = onReasonClick)
                Space(height = 30.dp)
                // DescriptionField emits its label, field and error straight into this scrolling
                // Column rather than wrapping them in its own layout.
                DescriptionField(
                    value = state.note,
                    error = state.noteErrorResId?.let { stringResource(it) },
                    enabled = enabled,
                    onFocusChanged = { onEvent(NoteFieldFocusChanged(it)) },
                    onValueChange = { onEvent(NoteChanged(it)) }
                )
                Space(height = 30.dp)
                // The checkbox shows state.conditionsAccepted and toggles only through this event,
                // so its tick changes only when the view model updates that flag.
                ContinueButton(checked = state.conditionsAccepted, enabled = enabled, onClick = { onEvent(SimpleFormEvent.INSTANCE) })
            }

            // Stays outside the scrolling column so it remains at the bottom, below the weighted
            // inputs.
            TextButtonProgress(
                text = stringResource(R.string.done),
                onClick = onSubmit,
                modifier = Modifier.padding(vertical = 16.dp).height(48.dp).fillMaxWidth(),
                showProgressIndicator = state.isSending,
                enabled = state.sendAvailable
            )
        }
    }
}

@Composable
fun ContinueButton(checked: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The new checked value from the checkbox is ignored; onClick just reports the tap and the
        // caller decides the new state.
        Checkbox(checked = checked, onCheckedChange = { onClick() }, enabled = enabled)
        Text(stringResource(R.string.complaint_agreement), style = AppTheme.typography.body)
    }
}

@Composable
fun ReasonRow(type: ComplaintReasonType?, enabled: Boolean, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.complaint_reasons), style = AppTheme.typography.caption)
        Space(height = 8.dp)
        // Clip comes before background so the fill follows the field shape.
        var m = Modifier.fillMaxWidth().clip(AppShapes.field).background(AppTheme.colors.fieldBackground)
        // Clickable is added only when enabled, so a locked row cannot open the picker while a
        // send is in flight.
        if (enabled) {
            m = m.clickable { onClick() }
        }
        Box(modifier = m.padding(16.dp)) {
            // With no reason chosen, a placeholder string is shown instead of a title.
            val title = type?.reasonTitle ?: stringResource(R.string.reason_not_selected)
            // Uses alpha 0.38 on the current content color when disabled, and full opacity
            // otherwise, to dim the title.
            val color = if (enabled) {
                LocalContentColor.current.copy(alpha = 1f)
            } else {
                LocalContentColor.current.copy(alpha = 0.38f)
            }
            Text(title, modifier = Modifier.align(Alignment.CenterStart), color = color, style = AppTheme.typography.body)
            Icon(
                painterResource(R.drawable.triangle_down),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd),
                tint = Color(0xFFBDBDBD)
            )
        }
    }
}

@Composable
fun RootViewModel.ObserveErrors(model: ComplaintViewModel) {
    // Every event from model.errors is passed to this RootViewModel's handleEvent.
    CollectEffects(model.errors, false) { event -> handleEvent(event) }
}

@Composable
fun ErrorText(error: String?) {
    // Keyed on the message text, so the text fades and expands on appear, collapses when it
    // becomes null, and cross-fades when one message replaces another.
    AnimatedContent(
        targetState = error,
        transitionSpec = { (fadeIn() + expandVertically()) togetherWith (fadeOut() + shrinkVertically()) },
        label = "ErrorText"
    ) { message ->
        if (message != null) {
            Text(text = message, color = AppTheme.colors.error, style = AppTheme.typography.caption)
        }
    }
}

@Composable
fun DescriptionField(value: TextFieldValue, error: String?, enabled: Boolean, onFocusChanged: (Boolean) -> Unit, onValueChange: (TextFieldValue) -> Unit) {
    // The label, field and error are emitted without a wrapping layout, so their arrangement
    // depends on the caller's container.
    Text(
        text = stringResource(R.string.complaint_thanks_comment_title), style = AppTheme.typography.caption
    )
    Space(height = 8.dp)
    // Multi-line with at least four lines and no IME action set, unlike ComplaintTextField; the
    // indicator colors follow the same error rule.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().onFocusChanged { onFocusChanged(it.isFocused) },
        enabled = enabled,
        textStyle = AppTheme.typography.body,
        placeholder = { Text(stringResource(R.string.complaint_comment_hint)) },
        minLines = 4,
        shape = AppShapes.field,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = AppTheme.colors.surface,
            unfocusedContainerColor = AppTheme.colors.surface,
            disabledContainerColor = AppTheme.colors.surface,
            cursorColor = AppTheme.colors.accent,
            focusedIndicatorColor = AppTheme.colors.accent,
            unfocusedIndicatorColor = if (error != null) AppTheme.colors.error else AppTheme.colors.divider,
            errorIndicatorColor = AppTheme.colors.error
        )
    )
    ErrorText(error)
}

val ComplaintReasonType.reasonTitle: String
    @Composable get() = stringResource(
        when (this) {
            ComplaintReasonType.personal_rights_violation -> R.string.complaint_personal_rights_violation
            ComplaintReasonType.fake_information -> R.string.complaint_fake_information
            ComplaintReasonType.copyright_violation -> R.string.complaint_copyright_violation
            ComplaintReasonType.child_abuse -> R.string.complaint_child_abuse
            ComplaintReasonType.aggressive_content -> R.string.complaint_aggressive_content
            ComplaintReasonType.acceptance_of_crime -> R.string.complaint_acceptance_of_crime
            ComplaintReasonType.sexual_content -> R.string.complaint_sexual_content
            ComplaintReasonType.terrorism -> R.string.complaint_terrorism
            ComplaintReasonType.unsafe_for_children -> R.string.complaint_unsafe_for_children
            ComplaintReasonType.violent_content -> R.string.complaint_violent_content
            ComplaintReasonType.spam_and_fraud -> R.string.complaint_spam_and_fraud
        }
    )
