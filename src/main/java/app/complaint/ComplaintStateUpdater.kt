/*
 * Applies one form event to a ComplaintUiState as a copy-based transform. The field tag picks
 * which property changes, and the event is cast to the matching subtype. Because it is a function
 * type, an instance can be passed straight to ComplaintValidator.updateUiState, which then
 * recomputes sendAvailable.
 */
package app.complaint

import to.telnetor.android.R

class ComplaintStateUpdater(
    val formEvent: FormEvent,
    val complaintFormFields: ComplaintFormFields
) : (ComplaintUiState) -> ComplaintUiState {

    override fun invoke(uiState: ComplaintUiState): ComplaintUiState {
        // There is no else branch, so the compiler requires these cases to cover every
        // ComplaintFormFields value. The tag and the event type must agree, or the cast throws
        // ClassCastException.
        return when (complaintFormFields) {
            ComplaintFormFields.name -> {
                formEvent as NameChanged
                uiState.copy(
                    name = formEvent.value,
                )
            }

            ComplaintFormFields.email -> {
                formEvent as EmailChanged
                uiState.copy(
                    email = formEvent.value,
                )
            }

            ComplaintFormFields.note -> {
                formEvent as NoteChanged
                uiState.copy(
                    note = formEvent.value,
                )
            }

            ComplaintFormFields.reason -> {
                formEvent as ReasonChangedEvent
                uiState.copy(
                    reason = formEvent.value,
                )
            }

            ComplaintFormFields.nameFocus -> {
                formEvent as NameFieldFocusChanged
                // The flag is sticky and stays true once focused. Example: with a blank name,
                // gaining focus gives no error and losing focus later gives
                // required_field_message. Typing text and then blurring clears the error.
                val nameFieldWasFocused = uiState.nameFieldWasFocused || formEvent.isFocused
                uiState.copy(
                    nameFieldWasFocused = nameFieldWasFocused,
                    nameErrorResId = if (!formEvent.isFocused && nameFieldWasFocused && uiState.name.text.isBlank()) {
                        R.string.required_field_message
                    } else {
                        null
                    },
                )
            }

            ComplaintFormFields.noteFocus -> {
                formEvent as NoteFieldFocusChanged
                val noteFieldWasFocused = uiState.noteFieldWasFocused || formEvent.isFocused
                uiState.copy(
                    noteFieldWasFocused = noteFieldWasFocused,
                    noteErrorResId = if (!formEvent.isFocused && noteFieldWasFocused && uiState.note.text.isBlank()) {
                        R.string.required_field_message
                    } else {
                        null
                    },
                )
            }
        }
    }
}
