package util

import android.content.res.Resources
import android.util.TypedValue

/**
 * String building shared by the toString() methods of the state and event classes, e.g.
 * formatBoolean(true, "Checked(value=", ")") gives "Checked(value=true)", and dimension
 * conversion on the system display metrics.
 */
object StringFormats {

    @JvmStatic
    fun format(value: Boolean, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun formatBoolean(value: Boolean, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun concatBoolean(value: Boolean, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun wrap(value: Boolean, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun wrapValue(value: Boolean, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun concat(value: Boolean, prefix: String, suffix: String): String = prefix + value + suffix

    /** Appends [value] and [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun concat(builder: StringBuilder, value: String?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendAll(builder: StringBuilder, value: String?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendClosing(builder: StringBuilder, value: String?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** Appends [value] and [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun appendLong(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendLongSuffix(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun finishWithLong(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    /** "prefix" + id + "middle" + serverId, left open for more fields. */
    @JvmStatic
    fun beginLongRecord(id: Long, prefix: String, middle: String, serverId: String?): StringBuilder =
        StringBuilder(prefix).append(id).append(middle).append(serverId)

    /**
     * A SimpleDateFormat pattern with [literal] as quoted text: [prefix] ends with the opening
     * quote, the literal's own quotes are doubled, and the quote is closed before [suffix]; e.g.
     * ("d MMM '", "at", "") gives "d MMM 'at'".
     */
    @JvmStatic
    fun buildPattern(prefix: String, literal: String, suffix: String): String =
        prefix + literal.replace("'", "''") + "'" + suffix

    /** [value] in [unit] (a TypedValue.COMPLEX_UNIT_*, 1 = dp) as pixels of the display. */
    @JvmStatic
    fun dpToPx(unit: Int, value: Float): Float =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun clamp(unit: Int, value: Int): Float =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics)
}
