/*
 * Escapes the text in one pass, appending each character or its escape sequence.
 */
package to.telnetor.android.utils.diagnostics

/** Escapes text for a JSON string literal; the caller writes the surrounding quotes. */
object JsonEscaper {
    fun escape(text: String?): String {
        if (text == null) return ""
        val out = StringBuilder(text.length + 16)
        for (c in text) {
            when (c) {
                '"' -> out.append("\\\"")
                '\\' -> out.append("\\\\")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\t' -> out.append("\\t")
                '\b' -> out.append("\\b")
                '\u000C' -> out.append("\\f")
                else -> if (c < ' ') out.append(String.format("\\u%04x", c.code)) else out.append(c)
            }
        }
        return out.toString()
    }
}
