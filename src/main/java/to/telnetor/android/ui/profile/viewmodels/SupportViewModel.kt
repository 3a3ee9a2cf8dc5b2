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
import to.telnetor.android.ui.profile.screens.support.SupportEffect.Error as ShowError
import to.telnetor.android.ui.profile.screens.support.SupportEvent
import to.telnetor.android.ui.profile.screens.support.SupportScreenField as SupportField
import to.telnetor.android.ui.profile.screens.support.SupportEffect.AppealSent as SupportSuccess
import to.telnetor.android.ui.profile.screens.support.SupportState as SupportUiState
import to.telnetor.mobile.R
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("SupportScreen")
class SupportViewModel : BaseViewModel() {

    val supportInteractor = AppHelpers.getSupportInteractor()
    val fieldsState = mutableStateOf(
        SupportUiState(
            fields = SupportField.values().associateWith { FieldState.Empty },
            sendStatus = SupportSubmitState.Idle(false)
        )
    )

    /**
     * With CONFLATED, trySend never suspends. An event not yet collected is replaced by the next
     * one, so only the latest one is delivered.
     */
    val events = Channel<SupportEffect>(Channel.CONFLATED)
    val eventFlow = events.receiveAsFlow()
    var loadStarted = false

    override fun onScreenCreated() {
        super.onScreenCreated()
        // onScreenCreated can run again while this view model survives; the flag keeps a second
        // collector from starting.
        if (!loadStarted) {
            loadStarted = true
            viewModelScope.launch { SupportCollector(this@SupportViewModel) }
        }
    }

    fun Map<SupportField, FieldState>.withEnabled(enabled: Boolean): MutableMap<SupportField, FieldState> =
        toMutableMap().apply {
            // Each put replaces the value of an existing key, so the map's structure does not
            // change while it is iterated.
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

    fun SupportAppeal.toFields(): Map<SupportField, FieldState> = buildMap {
        put(SupportField.USER_NAME, FieldState(this@toFields.name, false, true))
        put(
            SupportField.EMAIL, with(this@toFields.email) {
                FieldState(
                    value = this,
                    hasError = isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(this).matches(),
                    enabled = true
                )
            }
        )
        put(SupportField.APPEAL_TEXT, FieldState(this@toFields.text, false, true))
    }

    fun handleAction(action: StateHolder) {
        if (action is IdleState) {
            val fields = action.input.toFields()
            fieldsState.value = SupportUiState(
                fields = fields,
                sendStatus = SupportSubmitState.Idle(
                    isEnabled = fields.values.all { it.hasError.not() && it.value.isNotBlank() }
                )
                )
        } else if (action is FieldsLoaded) {
            // While the appeal is in flight, every field is locked and sending is unavailable.
            val fields = (action.input as SupportAppeal).toFields().withEnabled(enabled = false)
            fieldsState.value = SupportUiState(fields, SupportSubmitState.Sending)
        } else if (action is SuccessResult) {
            supportInteractor.resetState(false)
            events.trySend(SupportSuccess)
        } else if (action is ErrorResult) {
            supportInteractor.resetState(true)
            // After an error, fields are unlocked and sending is offered again without rechecking
            // validation.
            val fields = (action.input as SupportAppeal).toFields().withEnabled(enabled = true)
            fieldsState.value = SupportUiState(
                fields = fields,
                sendStatus = SupportSubmitState.Idle(isEnabled = true)
            )
            events.trySend(ShowError(R.string.alert_error))
        }
    }

    /** A field edit becomes the interactor's new appeal (shown back through handleAction); Submit sends it. */
    fun onEvent(event: SupportEvent) {
        when (event) {
            is SupportEvent.FieldChanged -> {
                val fields = fieldsState.value.fields
                val text = { field: SupportField -> if (field == event.field) event.value else fields.getValue(field).value }
                supportInteractor.updateInput(
                    SupportAppeal(text(SupportField.USER_NAME), text(SupportField.EMAIL), text(SupportField.APPEAL_TEXT))
                )
            }
            SupportEvent.Submit -> supportInteractor.send()
        }
    }
}
