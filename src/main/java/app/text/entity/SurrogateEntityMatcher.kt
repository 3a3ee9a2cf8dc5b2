package app.text.entity

/**
 * Matches surrogate chars and reports them as consumed without writing anything.
 */
class SurrogateEntityMatcher : SingleCharEntityMatcher() {

    override fun appendEntity(codePoint: Int, stringBuilder: StringBuilder): Boolean {
        // Covers both high and low halves, so each half of a pair is consumed separately.
        return codePoint in 0xD800..0xDFFF
    }
}
