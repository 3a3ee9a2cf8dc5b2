/*
 * Holds a field's text and whether it currently counts as invalid.
 */
package app.ui.textfield

data class TextState(
    val text: String = "",
    val isError: Boolean = false
)
