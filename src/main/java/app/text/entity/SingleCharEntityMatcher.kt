package app.text.entity

import app.escape.TextTranslator

abstract class SingleCharEntityMatcher : TextTranslator() {

    /**
     * Reads one UTF-16 char, so a supplementary code point arrives as two separate surrogate
     * halves. Consumes 1 char or none.
     */
    final override fun translateAt(index: Int, input: String, stringBuilder: StringBuilder): Int {
        val i = input[index].code
        return if (appendEntity(i, stringBuilder)) 1 else 0
    }

    abstract fun appendEntity(codePoint: Int, stringBuilder: StringBuilder): Boolean
}
