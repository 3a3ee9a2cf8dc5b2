/*
 * Holds the message input in one Compose snapshot state, starting with an empty field, no parts
 * and no error. getState and setState read and replace that value as a whole.
 */
package app.donate2

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.google.gson.Gson

internal class DonateMessageInputStore(private val gson: Gson) {

    internal val state = mutableStateOf(
        DonateMessageInputState(
            textField = TextFieldValue(),
            messageTextBlocks = emptyList(),
            isError = false
        )
    )

    fun getState() = state.value

    /**
     * Assigning a new value notifies Compose readers of state, so callers pass a full copy rather
     * than mutating fields.
     */
    fun setState(state: DonateMessageInputState) {
        this.state.value = state
    }
}
