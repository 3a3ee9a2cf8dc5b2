package app.text.entity

import app.escape.TextTranslator

class NumericEntityParser(vararg options: EntityOption) : TextTranslator() {
    @JvmField
    val options: Set<EntityOption>

    companion object {
        @JvmField
        val DEFAULT_OPTIONS: Set<EntityOption> = setOf(EntityOption.SemiColonRequired)
    }

    init {
        // With no options given, a missing semicolon leaves the input unmatched.
        this.options = if (options.isEmpty()) DEFAULT_OPTIONS else setOf(*options)
    }

    override fun translateAt(index: Int, input: String, stringBuilder: StringBuilder): Int {
        val length = input.length
        // Needs at least three chars from index, such as "&#1". Anything shorter or different
        // consumes nothing.
        if (input[index] != '&' || index >= length - 2 || input[index + 1] != '#')
            return 0
        var j = index + 2
        var x = false
        val c = input[j]
        if (c == 'X' || c == 'x') {
            x = true
            j++
            if (j == length)
                return 0
        }
        // Fast forward to the first non-hex character or the end
        var k = j
        while (k < length) {
            val c1 = input[k]
            if (('0' <= c1 && c1 < ':') || ('a' <= c1 && c1 < 'g') || ('A' <= c1 && c1 < 'G')) {
                k++
            } else {
                break
            }
        }
        // The scan accepts hex digits even in decimal form, so "&#1a;" fails to parse and returns
        // 0. No digits, or too many for an Int, also return 0.
        val hasSemi = k != length && input[k] == ';'
        if (!hasSemi) {
            // SemiColonRequired is checked first, so with both options set a missing semicolon
            // leaves the input unmatched instead of throwing.
            if (options.contains(EntityOption.SemiColonRequired))
                return 0
            if (options.contains(EntityOption.ErrorIfNoSemiColon))
                throw IllegalArgumentException("Semi-colon required at end of numeric entity")
        }
        val entityValue: Int
        try {
            entityValue = if (x) {
                input.subSequence(j, k).toString().toInt(16)
            } else {
                input.subSequence(j, k).toString().toInt(10)
            }
        } catch (e: NumberFormatException) {
            return 0
        }
        if (entityValue > 0xFFFF) {
            // For 0x1F600, 0x7D + 0xD7C0 gives the high half 0xD83D and 0xDC00 + 0x200 gives the
            // low half 0xDE00. Values above 0x10FFFF throw.
            val entityValueHi = entityValue ushr 16
            val chars: CharArray? = when (entityValueHi) {
                0 ->
                    charArrayOf(entityValue.toChar())
                in 1..0x10 -> {
                    val entityValueLo = entityValue and 0x3FF
                    charArrayOf(
                        ((entityValue ushr 10) + 0xD7C0).toChar(),
                        (0xDC00 + (entityValueLo and 0x3FF)).toChar()
                    )
                }
                else -> null
            }
            if (chars == null)
                throw IllegalArgumentException()
            for (char in chars)
                stringBuilder.append(char)
        } else  {
            if (entityValue in 0..65535)
                stringBuilder.append(entityValue.toChar())
            else
                throw IllegalArgumentException("Invalid Char code: $entityValue")
        }
        // Counts "&#", the digits, the optional x and the semicolon: "&#x41;" consumes 6 chars and
        // appends 'A'.
        return 2 + (k - j) + (if (x) 1 else 0) + (if (hasSemi) 1 else 0)
    }
}
