package app.text.entity

/**
 * Matches surrogate chars and reports them as consumed without writing anything.
 */
class SurrogateEntityMatcher : SingleCharEntityMatcher() {

    override fun appendEntity(codePoint: Int, stringBuilder: StringBuilder): Boolean {
        // Covers both high and low halves; a whole pair arrives as one code point outside them.
        return codePoint in 0xD800..0xDFFF
    }
}
