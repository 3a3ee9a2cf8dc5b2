package app.complaint

import android.util.Patterns
import app.reactions2.ComplaintObject
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.launch
import to.telnetor.android.R
import to.telnetor.android.ui.complaint.ComplaintViewModel

/**
 * The complaint form's events for one complained-about object: each becomes one update of the form
 * state through ComplaintValidator (which recomputes whether the form can be sent); the submit
 * event starts the send.
 */
class ComplaintEventHandler(private val complaintObject: ComplaintObject, private val viewModel: ComplaintViewModel) {
    private val validator = ComplaintValidator(complaintObject, viewModel)

    fun handle(event: FormEvent) {
        when (event) {
            is NameChanged -> validator.updateUiState(ComplaintStateUpdater(event, ComplaintFormFields.name))
            is EmailChanged -> validator.updateUiState(ComplaintStateUpdater(event, ComplaintFormFields.email))
            is NoteChanged -> validator.updateUiState(ComplaintStateUpdater(event, ComplaintFormFields.note))
            is NameFieldFocusChanged -> validator.updateUiState(ComplaintStateUpdater(event, ComplaintFormFields.nameFocus))
            is ReasonChangedEvent -> validator.updateUiState(ComplaintStateUpdater(event, ComplaintFormFields.reason))
            is NoteFieldFocusChanged -> validator.updateUiState(ComplaintStateUpdater(event, ComplaintFormFields.noteFocus))
            // The email is checked once the field has been left: blank, or not an address.
            is EmailFieldFocusChanged -> validator.updateUiState { state ->
                val wasFocused = state.emailFieldWasFocused || event.isFocused
                val text = state.email.text
                val invalid = text.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(text).matches()
                state.copy(
                    emailFieldWasFocused = wasFocused,
                    emailErrorResId = if (!event.isFocused && wasFocused && invalid) R.string.required_field_message else null,
                )
            }
            SimpleFormEvent.INSTANCE -> validator.updateUiState { it.copy(conditionsAccepted = !it.conditionsAccepted) }
            SimpleFormEvent.ALTERNATE -> submit()
        }
    }

    /** Sends the form once it is valid and no send for this object is running. */
    private fun submit() {
        if (!ComplaintValidator.isValid(viewModel.observeComplaint(complaintObject).value)) return
        val job = viewModel.complaintCache[complaintObject]
        if (job != null && job.isActive) return
        val state = viewModel.updateComplaint(complaintObject) { it.copy(isSending = true) } ?: return
        viewModel.complaintCache[complaintObject] = AppHelpers.applicationScope.launch {
            SubmitComplaint(viewModel, complaintObject, state)()
        }
    }
}
