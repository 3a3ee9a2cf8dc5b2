/*
 * Validates typed text and stores the result. Mode 0 writes emptyCheckState and flags empty text.
 * Any other mode writes urlCheckState and flags non-empty text that does not fully match
 * URL_PATTERN, so "" is an error only in mode 0.
 */
package app.ui.textfield

import form.JsonAnnotationArg
import app.common.state.UrlPatterns

class TextStateUpdater(
    val state: JsonAnnotationArg,
    val mode: Int
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (mode) {
            0 -> {
                val newState = TextState(
                    text = value,
                    isError = value.isEmpty()
                )
                state.emptyCheckState.value = newState
            }
            else -> {
                val newState = TextState(
                    text = value,
                    isError = value.isNotEmpty() && !value.matches(UrlPatterns.URL_PATTERN)
                )
                state.urlCheckState.value = newState
            }
        }
    }
}
