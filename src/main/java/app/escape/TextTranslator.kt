/*
 * Drives a subclass's translateAt across a string. At each position it appends either the
 * translation or the original characters to one builder.
 */
package app.escape

abstract class TextTranslator {
    abstract fun translateAt(index: Int, input: String, out: StringBuilder): Int

    fun translate(input: String): String {
        val out = StringBuilder(input.length * 2)
        var pos = 0
        val len = input.length
        while (pos < len) {
            val consumed: Int = translateAt(pos, input, out)
            if (consumed == 0) {
                // Copy the untranslated character, keeping a surrogate pair together.
                val c1: Char = Char(input[pos].code)
                out.append(c1)
                pos++
                if (Character.isHighSurrogate(c1) && pos < len) {
                    val c2: Char = Char(input[pos].code)
                    if (Character.isLowSurrogate(c2)) {
                        out.append(c2)
                        pos++
                    }
                }
            } else {
                // Advances pos by the count that translateAt reported, for example by 5 after a
                // five-character match.
                var i = 0
                while (i < consumed) {
                    pos++
                    i++
                }
            }
        }
        return out.toString()
    }
}
