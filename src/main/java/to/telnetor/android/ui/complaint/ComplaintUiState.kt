package to.telnetor.android.ui.complaint

import android.os.Parcelable
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import parcelers.TextFieldValueParceler
import to.telnetor.android.domain.models.ComplaintReasonType

@Parcelize
@TypeParceler<TextFieldValue, TextFieldValueParceler>()
/**
 * Because the state is Parcelable, it can be written to a Bundle whole. A restored non-null
 * completion closes the sheet again as soon as it is collected.
 */
data class ComplaintUiState(
    /** Текущее значение имени.  */
    val name: TextFieldValue,
    /** Id сообщения об ошибке, отображаемой под [name], или null, если ошибки нет.  */
    val nameErrorResId: Int?,
    /** Флаг, показывающий, что поле имени уже получало фокус.  */
    val nameFieldWasFocused: Boolean,
    /** Текущее значение электронной почты.  */
    val email: TextFieldValue,
    /** Id сообщения об ошибке, отображаемой под [email], или null, если ошибки нет.  */
    val emailErrorResId: Int?,
    /** Флаг, показывающий, что поле электронной почты уже получало фокус.  */
    val emailFieldWasFocused: Boolean,
    /** Текущая выбранная причина жалобы.  */
    val reason: ComplaintReasonType?,
    /** Текущее значение заметки.  */
    val note: TextFieldValue,
    /** Id сообщения об ошибке, отображаемой под заметкой, или null, если ошибки нет.  */
    val noteErrorResId: Int?,
    /** Флаг, показывающий, что поле заметки уже получало фокус.  */
    val noteFieldWasFocused: Boolean,
    /** Флаг, поднятый в положение ON при проверке соглашений жалобы.  */
    val conditionsAccepted: Boolean,
    /** Флаг, определяющий, доступна ли кнопка "Отправить" .  */
    val sendAvailable: Boolean,
    /** Флаг, указывающий, что идёт отправка жалобы.  */
    val isSending: Boolean,
    /** Состояние, указывающее, что представление должно закрыть себя.  */
    val completion: ComplaintUiCompletion?
) : Parcelable
