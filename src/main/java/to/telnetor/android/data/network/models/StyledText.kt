package to.telnetor.android.data.network.models

import to.telnetor.android.domain.content.ContentStyle

/**
 * Entries are untyped lists, so element order is the only contract with readers.
 */
object StyledText {
    // Builds a text entry as [text, style, styles].
    fun applyStyle(
        text: String,
        contentStyle: ContentStyle = ContentStyle.UNSTYLED,
        styles: List<Any> = emptyList(),
    ) = listOf(text, contentStyle.value, styles)
}
