/*
 * Holds the complaint form's whole state as an immutable, parcelable value so it can be saved and
 * restored. The TypeParceler routes each TextFieldValue field through TextFieldValueParceler. The
 * error fields hold string resource ids or null, and isSending or a non-null completion freezes
 * updates.
 */
package app.complaint

import android.os.Parcelable
import parcelers.TextFieldValueParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import androidx.compose.ui.text.input.TextFieldValue
import to.telnetor.android.domain.models.ComplaintReasonType

@Parcelize
@TypeParceler<TextFieldValue, TextFieldValueParceler>()
data class ComplaintUiState(
    val name: TextFieldValue,
    val nameErrorResId: Int?,
    val nameFieldWasFocused: Boolean,
    val email: TextFieldValue,
    val emailErrorResId: Int?,
    val emailFieldWasFocused: Boolean,
    val reason: ComplaintReasonType?,
    val note: TextFieldValue,
    val noteErrorResId: Int?,
    val noteFieldWasFocused: Boolean,
    val conditionsAccepted: Boolean,
    val sendAvailable: Boolean,
    val isSending: Boolean,
    val completion: SendResult?,
) : Parcelable
