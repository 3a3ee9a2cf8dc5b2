package loginstate

import androidx.compose.ui.text.input.TextFieldValue

/**
 * The SMS code part of the phone sign-in screen.
 *
 * @param pinValue the code as typed
 * @param codeLength the number of digits a code has
 * @param codeState a full code is being checked
 * @param error the server's error for the last code checked (e.g. "invalid_sms_code"), null when none
 * @param resendTime when a new code may be asked for (epoch ms); null when it may be asked for now
 */
data class Pin(
    val pinValue: TextFieldValue = TextFieldValue(),
    val codeLength: Int = 6,
    val codeState: Boolean = false,
    val error: String? = null,
    val resendTime: Long? = null,
)
