/*
 * Funnels every form change through the view model's updateComplaint for this complaint object and
 * keeps sendAvailable in step with isValid.
 */
package app.complaint

import android.util.Patterns
import app.reactions2.ComplaintObject
import to.telnetor.android.ui.complaint.ComplaintViewModel

class ComplaintValidator(
    internal val complaintObject: ComplaintObject,
    internal val viewModel: ComplaintViewModel,
) {
    fun updateUiState(callback: (ComplaintUiState) -> ComplaintUiState) {
        viewModel.updateComplaint(complaintObject) { state ->
            // While sending, or once a completion exists, the state is frozen; a changed state
            // gets sendAvailable recomputed from its fields.
            if (state.isSending || state.completion != null) return@updateComplaint state
            val updated = callback(state)
            // This is a reference check. A callback that returns the same instance skips the copy,
            // while any new instance, even one with equal content, is revalidated.
            if (updated === state) updated else updated.copy(sendAvailable = isValid(updated))
        }
    }

    companion object {
        /**
         * Example: every field filled with a matching email, but conditionsAccepted false, yields
         * false.
         */
        fun isValid(state: ComplaintUiState): Boolean {
            return state.name.text.isNotBlank() &&
                    Patterns.EMAIL_ADDRESS.matcher(state.email.text).matches() &&
                    state.reason != null &&
                    state.note.text.isNotBlank() &&
                    state.conditionsAccepted
        }
    }
}
