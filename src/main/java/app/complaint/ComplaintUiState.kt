package app.complaint

import android.os.Parcelable
import parcelers.TextFieldValueParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import androidx.compose.ui.text.input.TextFieldValue as u_2
import to.telnetor.android.domain.models.ComplaintReasonType

@Parcelize
@TypeParceler<u_2, TextFieldValueParceler>()
data class ComplaintUiState(
    val name: u_2,
    val nameErrorResId: Int?,
    val nameFieldWasFocused: Boolean,
    val email: u_2,
    val emailErrorResId: Int?,
    val emailFieldWasFocused: Boolean,
    val reason: ComplaintReasonType?,
    val note: u_2,
    val noteErrorResId: Int?,
    val noteFieldWasFocused: Boolean,
    val conditionsAccepted: Boolean,
    val sendAvailable: Boolean,
    val isSending: Boolean,
    val completion: SendResult?,
) : Parcelable
