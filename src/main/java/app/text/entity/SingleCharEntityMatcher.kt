package app.text.entity

import app.escape.TextTranslator

abstract class SingleCharEntityMatcher : TextTranslator() {

    /**
     * Reads one code point, so a supplementary code point arrives whole rather than as two
     * surrogate halves. Consumes the chars of that code point or none.
     */
    final override fun translateAt(index: Int, input: String, stringBuilder: StringBuilder): Int {
        val i = input.codePointAt(index)
        return if (appendEntity(i, stringBuilder)) Character.charCount(i) else 0
    }

    abstract fun appendEntity(codePoint: Int, stringBuilder: StringBuilder): Boolean
}
