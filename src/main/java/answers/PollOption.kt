/*
 * Holds an option's text and selection flag as Compose state; currentText reads the text's current
 * value.
 */
package answers

class PollOption(value: String = "") {
    val text = androidx.compose.runtime.mutableStateOf(value)
    val selected = androidx.compose.runtime.mutableStateOf(false)

    val currentText: String
        get() = text.value
}
