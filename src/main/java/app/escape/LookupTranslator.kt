/*
 * Replaces the longest key found at a position with its paired value. A set of first characters
 * and the shortest and longest key lengths let it skip positions and lengths that cannot match.
 */
package app.escape

class LookupTranslator(
    lookupMap: List<Pair<String, String>>,
) : TextTranslator() {
    private val lookup: MutableMap<String, String> = mutableMapOf()
    private val prefixSet: MutableSet<UShort> = mutableSetOf()
    private val minLength: Int
    private val maxLength: Int

    init {
        var minLen = Int.MAX_VALUE
        var maxLen = 0

        // Keys must be non-empty because key[0] is read, and a repeated key keeps its last value.
        // An empty list leaves an empty prefix set, so translateAt always returns 0.
        lookupMap.forEach { pair ->
            val key = pair.first
            val value = pair.second
            lookup[key] = value
            val firstChar = key[0].code.toUShort()
            prefixSet.add(firstChar)
            val len = key.length
            if (len < minLen) {
                minLen = len
            }
            if (len > maxLen) {
                maxLen = len
            }
        }
        minLength = minLen
        maxLength = maxLen
    }

    override fun translateAt(index: Int, input: String, out: StringBuilder): Int {
        val firstCharCode = input[index].code.toUShort()
        if (!prefixSet.contains(firstCharCode)) return 0

        var len = maxLength
        // Clamps the length to the remaining input. For example, keys of lengths 1 to 5 at index 8
        // of a 10-character input try lengths 2, then 1. If fewer than minLength characters
        // remain, the loop does not run.
        if (index + len > input.length) {
            len = input.length - index
        }

        for (i in len downTo minLength) {
            val subSequence = input.subSequence(index, index + i)
            val translation = lookup[subSequence.toString()]
            if (translation != null) {
                    out.append(translation)
                return subSequence.length
                }
            }
        return 0
    }
}
