package to.telnetor.android.ui.profile.viewmodels

import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.blog.model.SupportAppeal
import app.common.state.ErrorResult
import common.FieldsLoaded
import app.common.state.IdleState
import app.common.state.StateHolder
import app.common.state.SuccessResult
import app.profile.coroutines.SupportCollector
import app.feed2.AvailableState
import app.feed2.UnavailableState
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import support.FieldState
import support.ShowError
import support.SupportField
import support.SupportSuccess
import support.SupportUiState
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("SupportScreen")
class SupportViewModel : BaseViewModel() {

    val supportInteractor = AppHelpers.getApplicationInstance().appComponent().supportInteractor
    val fieldsState = mutableStateOf(
        SupportUiState(
            fields = SupportField.values().associateWith { FieldState.Empty },
            availableState = AvailableState(false)
        )
    )

    /**
     * With CONFLATED, trySend never suspends. An event not yet collected is replaced by the next
     * one, so only the latest one is delivered.
     */
    val events = Channel<Any>(Channel.CONFLATED)
    val eventFlow = events.receiveAsFlow()
    var loadStarted = false

    override fun onScreenCreated() {
        super.onScreenCreated()
        // onScreenCreated can run again while this view model survives; the flag keeps a second
        // collector from starting.
        if (!loadStarted) {
            loadStarted = true
            viewModelScope.launch(block = SupportCollector(this, null))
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
                availableState = AvailableState(
                    isAvailable = fields.values.all { it.hasError.not() && it.value.isNotBlank() }
                )
                )
        } else if (action is FieldsLoaded) {
            // While the appeal is in flight, every field is locked and sending is unavailable.
            val fields = action.input.toFields().withEnabled(enabled = false)
            fieldsState.value = SupportUiState(fields, UnavailableState)
        } else if (action is SuccessResult) {
            supportInteractor.setSending(false)
            events.trySend(SupportSuccess)
        } else if (action is ErrorResult) {
            supportInteractor.setSending(true)
            // After an error, fields are unlocked and sending is offered again without rechecking
            // validation.
            val fields = action.input.toFields().withEnabled(enabled = true)
            fieldsState.value = SupportUiState(
                fields = fields,
                availableState = AvailableState(isAvailable = true)
            )
            events.trySend(ShowError())
        }
    }
}
