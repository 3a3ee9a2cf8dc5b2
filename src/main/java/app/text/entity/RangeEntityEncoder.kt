package app.text.entity

class RangeEntityEncoder(
        @JvmField val range: IntRange
) : SingleCharEntityMatcher() {

    /**
     * The range is inclusive. A code point of 169 inside it becomes "&#169;"; one outside is left
     * for another translator.
     */
    override fun appendEntity(codePoint: Int, stringBuilder: StringBuilder): Boolean {
        if (!range.contains(codePoint))
            return false
        stringBuilder.append("&#")
        stringBuilder.append(codePoint.toString())
        stringBuilder.append(';')
        return true
    }
}
