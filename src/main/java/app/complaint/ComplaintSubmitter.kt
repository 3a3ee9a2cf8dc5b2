/*
 * Forwards the form's texts and reason, plus the complaint object's id and type, to the view
 * model's complaintStore.
 */
package app.complaint

import app.reactions2.ComplaintObject
import errors.DecodingException
import to.telnetor.android.ui.complaint.ComplaintViewModel

class ComplaintSubmitter(
    private val viewModel: ComplaintViewModel,
    private val complaintObject: ComplaintObject,
    private val state: ComplaintUiState,
) {
    /**
     * A null reason throws DecodingException, so sendComplaint is never called.
     */
    suspend fun submit() =
        viewModel.complaintStore
            .sendComplaint(
                complaintObject.id,
                complaintObject.type,
                state.name.text,
                state.email.text,
                state.reason ?: throw DecodingException(null),
                state.note.text,
            )
}
