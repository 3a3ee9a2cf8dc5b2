package textutils

/**
 * Cuts [text] to at most [maxLength] characters, ending a cut text with "…". Null stays null.
 */
fun ellipsize(maxLength: Int, text: String?): String? {
    if (text == null || text.length <= maxLength) return text
    return text.take(maxLength - 1) + "…"
}
