package app.ui.compose2

import app.ui.common2.ContentRenderer
import app.ui.common2.TextString

/**
 * Text helpers called as UiHelpers.x from Java and Kotlin.
 */
object UiHelpers {

    /** Plain text as a renderer. */
    @JvmStatic fun wrapString(text: String): ContentRenderer = TextString(text)

    /** At most limit characters of text. */
    @JvmStatic fun truncateString(limit: Int, text: String): String = text.take(limit)

    /** The text with its first character in upper case. */
    @JvmStatic fun capitalizeFirst(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
}
