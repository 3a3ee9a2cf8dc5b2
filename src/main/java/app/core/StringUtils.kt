package app.core

import androidx.compose.runtime.Composer

/**
 * Small string and StringBuilder helpers shared by toString() methods, DAO queries and
 * when-branch fallbacks. Each "prefix/middle/suffix" helper writes the values between the
 * given pieces in the order of its parameters' names.
 */
object StringUtils {

    @JvmStatic fun isNotEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    // Builders that start with the given text (SQL heads, toString heads).
    @JvmStatic fun newBuilder(head: String): StringBuilder = StringBuilder(head)
    @JvmStatic fun newStringBuilder(head: String): StringBuilder = StringBuilder(head)
    @JvmStatic fun builderOf(head: String): StringBuilder = StringBuilder(head)
    @JvmStatic fun stringBuilderOf(head: String): StringBuilder = StringBuilder(head)
    @JvmStatic fun s(head: String): StringBuilder = StringBuilder(head)

    @JvmStatic fun builderWithLong(prefix: String, value: Long, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
    @JvmStatic fun startBuilder(prefix: String, value: Long, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
    @JvmStatic fun beginBuilder(prefix: String, value: Long, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic fun builderWithTwoInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
    @JvmStatic fun buildStringHead(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

    // Finished strings.
    @JvmStatic fun formatInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun wrapValue(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun surround(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun formatIndex(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun concat(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun concatInt(value: Int, suffix: String): String = value.toString() + suffix

    @JvmStatic fun formatPair(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix
    @JvmStatic fun formatTwoInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix
    @JvmStatic fun concatInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix
    @JvmStatic fun c(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix
    @JvmStatic fun appendIntPair(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix

    /** prefix + first + middle + second, e.g. "PROTOCOL_ERROR padding 5 > remaining length 3". */
    @JvmStatic fun concat(prefix: String, first: Int, second: Int, middle: String): String =
        prefix + first + middle + second

    @JvmStatic fun concat(first: String?, second: String?): String = first + second
    @JvmStatic fun concat(first: String?, second: String?, third: String?): String = first + second + third
    @JvmStatic fun join(first: String?, second: String?): String = first + second
    @JvmStatic fun withSuffix(value: String?, suffix: String?): String = value + suffix
    /** The base ends with '/', so the table name is appended as it is. */
    @JvmStatic fun joinPath(base: String?, path: String?): String = base + path
    /** The signed query carries its own leading '?'. */
    @JvmStatic fun buildUrl(url: String?, signedQuery: String?): String = url + (signedQuery ?: "")

    @JvmStatic fun appendLast(builder: StringBuilder, value: Boolean, suffix: String): String =
        builder.append(value).append(suffix).toString()
    @JvmStatic fun appendAndClose(builder: StringBuilder, value: String?, close: Char): String =
        builder.append(value).append(close).toString()

    /** Appends "?" placeholders separated by ",", one for each of count values. */
    @JvmStatic fun appendPlaceholders(count: Int, builder: StringBuilder) {
        for (i in 0 until count) {
            builder.append("?")
            if (i < count - 1) builder.append(",")
        }
    }

    @JvmStatic fun illegalState(message: String): IllegalStateException = IllegalStateException(message)

    /** Opens and closes the branch's replace group, then gives the exception for an unmatched when. */
    @JvmStatic fun whenBranchError(key: Int, composer: Composer, changed: Boolean): NoWhenBranchMatchedException {
        composer.startReplaceGroup(key)
        composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }

    @JvmStatic fun noWhenBranchMatched(key: Int, composer: Composer, changed: Boolean): NoWhenBranchMatchedException =
        whenBranchError(key, composer, changed)
}
