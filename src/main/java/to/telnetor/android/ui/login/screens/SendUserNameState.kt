package to.telnetor.android.ui.login.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import to.telnetor.android.theme.AppTypography

/** What SendUserNameScreen shows: the name field, the line under it and the button's state. */
data class SendUserNameState(
    val text: TextFieldValue,
    val error: Error?,
    /** True while the name is being sent: the field is locked and the button shows progress. */
    val isLocked: Boolean,
    val isSendEnabled: Boolean,
) {
    /** The line under the field: [message]; [isVisible] marks it as an error (a too short name). */
    data class Error(val message: String, val isVisible: Boolean)
}

sealed class SendUserNameAction {
    data class TextChanged(val value: TextFieldValue) : SendUserNameAction()

    object SendClick : SendUserNameAction()
}

sealed class SendUserNameEffect {
    /** The name is saved: the main graph opens. */
    object Success : SendUserNameEffect()
}

/** The line under the name field: an error in the error style, otherwise the length hint. */
@Composable
fun HandleError(error: SendUserNameState.Error?) {
    if (error != null) {
        Text(
            text = error.message,
            style = if (error.isVisible) AppTypography.error else AppTypography.inputHintStyle,
        )
    }
}
