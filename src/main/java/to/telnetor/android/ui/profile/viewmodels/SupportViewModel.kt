/*
 * Runs the support appeal form: name, email and appeal text fields plus a send status in one
 * Compose state, and one-off effects in a conflated channel read as a flow. Edits and submits go
 * to the support interactor. handleAction turns the StateHolder states it receives into rebuilt
 * fields and send status, and emits AppealSent or Error effects. SupportCollector is launched at
 * most once per view model, on the first screen creation.
 */
package to.telnetor.android.ui.profile.viewmodels

import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.blog.model.SupportAppeal
import app.common.state.ErrorResult
import app.common.state.FieldsLoaded
import app.common.state.IdleState
import app.common.state.StateHolder
import app.common.state.SuccessResult
import app.profile.coroutines.SupportCollector
import to.telnetor.android.ui.SupportSubmitState
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import to.telnetor.android.ui.profile.screens.support.FieldState
import to.telnetor.android.ui.profile.screens.support.SupportEffect
import to.telnetor.android.ui.profile.screens.support.SupportEffect.Error
import to.telnetor.android.ui.profile.screens.support.SupportEvent
import to.telnetor.android.ui.profile.screens.support.SupportScreenField
import to.telnetor.android.ui.profile.screens.support.SupportEffect.AppealSent
import to.telnetor.android.ui.profile.screens.support.SupportState
import to.telnetor.mobile.R
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("SupportScreen")
class SupportViewModel : BaseViewModel() {

    val supportInteractor = AppHelpers.getSupportInteractor()
    /**
     * Every field starts Empty and Send stays disabled until the first IdleState rebuilds the
     * form.
     */
    val fieldsState = mutableStateOf(
        SupportState(
            fields = SupportScreenField.values().associateWith { FieldState.Empty },
            sendStatus = SupportSubmitState.Idle(false)
        )
    )

    /**
     * CONFLATED keeps only the latest unread effect, so trySend does not suspend, and an unread
     * effect is replaced by a newer one. receiveAsFlow hands each effect to a single collector.
     */
    val events = Channel<SupportEffect>(Channel.CONFLATED)
    val eventFlow = events.receiveAsFlow()
    /**
     * onScreenCreated can run more than once for the same view model; the flag keeps a second
     * collector from being launched.
     */
    var loadStarted = false

    override fun onScreenCreated() {
        super.onScreenCreated()
        if (!loadStarted) {
            loadStarted = true
            viewModelScope.launch { SupportCollector(this@SupportViewModel) }
        }
    }

    /**
     * Copies each field's value and error and overrides only enabled. It locks the fields while
     * sending and unlocks them after an error.
     */
    fun Map<SupportScreenField, FieldState>.withEnabled(enabled: Boolean): MutableMap<SupportScreenField, FieldState> =
        toMutableMap().apply {
            for ((key, state) in this) {
                put(
                    key,
                    FieldState(
                        value = state.value,
                        hasError = state.hasError,
                        enabled = enabled
                    )
                )
            }
        }

    fun SupportAppeal.toFields(): Map<SupportScreenField, FieldState> = buildMap {
        put(SupportScreenField.USER_NAME, FieldState(this@toFields.name, false, true))
        put(
            SupportScreenField.EMAIL, with(this@toFields.email) {
                FieldState(
                    value = this,
                    hasError = isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(this).matches(),
                    enabled = true
                )
            }
        )
        put(SupportScreenField.APPEAL_TEXT, FieldState(this@toFields.text, false, true))
    }

    fun handleAction(action: StateHolder) {
        if (action is IdleState) {
            val fields = action.input.toFields()
            // Send is enabled only when every field is non-blank and unflagged. A valid email with
            // a blank name, or a flagged email, keeps it disabled.
            fieldsState.value = SupportState(
                fields = fields,
                sendStatus = SupportSubmitState.Idle(
                    isEnabled = fields.values.all { it.hasError.not() && it.value.isNotBlank() }
                )
                )
        } else if (action is FieldsLoaded) {
            // FieldsLoaded is shown as a send in progress: fields locked and status Sending. Its
            // input must be a SupportAppeal or the cast throws.
            val fields = (action.input as SupportAppeal).toFields().withEnabled(enabled = false)
            fieldsState.value = SupportState(fields, SupportSubmitState.Sending)
        } else if (action is SuccessResult) {
            // Success leaves the fields as they were, and only the AppealSent effect tells the
            // screen.
            supportInteractor.resetState(false)
            events.trySend(AppealSent)
        } else if (action is ErrorResult) {
            supportInteractor.resetState(true)
            // After an error the submitted contents come back editable, with Send enabled without
            // re-checking the fields, plus an alert_error effect.
            val fields = (action.input as SupportAppeal).toFields().withEnabled(enabled = true)
            fieldsState.value = SupportState(
                fields = fields,
                sendStatus = SupportSubmitState.Idle(isEnabled = true)
            )
            events.trySend(Error(R.string.alert_error))
        }
    }

    /** A field edit becomes the interactor's new appeal (shown back through handleAction); Submit sends it. */
    fun onEvent(event: SupportEvent) {
        when (event) {
            is SupportEvent.FieldChanged -> {
                val fields = fieldsState.value.fields
                // Takes the new value for the edited field and the last shown value for the rest.
                // Editing EMAIL to "x" yields an appeal of the current name, "x" and the current
                // text.
                val text = { field: SupportScreenField -> if (field == event.field) event.value else fields.getValue(field).value }
                supportInteractor.updateInput(
                    SupportAppeal(text(SupportScreenField.USER_NAME), text(SupportScreenField.EMAIL), text(SupportScreenField.APPEAL_TEXT))
                )
            }
            // Sending and its outcome reach the form through handleAction's FieldsLoaded,
            // SuccessResult and ErrorResult branches.
            SupportEvent.Submit -> supportInteractor.send()
        }
    }
}
