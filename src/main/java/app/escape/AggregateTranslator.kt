/*
 * Combines several translators into one by asking each in turn at a position. The first one that
 * consumes characters wins, and a result of 0 means none matched.
 */
package app.escape

class AggregateTranslator(vararg translators: TextTranslator) : TextTranslator() {
    private val translators: MutableList<TextTranslator> =
        mutableListOf<TextTranslator>().apply { addAll(translators) }

    override fun translateAt(index: Int, input: String, out: StringBuilder): Int {
        translators.forEach { translator: TextTranslator ->
            val consumed: Int = translator.translateAt(index, input, out)
            if (consumed != 0) {
                return consumed
            }
        }
        return 0
    }
}
