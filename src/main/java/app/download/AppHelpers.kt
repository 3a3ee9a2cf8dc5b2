/*
 * Static helpers that other code calls in place of inline expressions. They cover string building,
 * hash-style arithmetic, binding Room query arguments, balancing Compose composer groups, resource
 * string lookup and filling colour or int maps. None of them keeps state between calls apart from
 * the shared `downloadCache`. The Room helpers expect the caller to bind arguments in the same
 * order as the placeholders they append. The Compose helpers expect the caller to keep the
 * composer's start and end calls balanced.
 */
package app.download

import android.graphics.Color
import androidx.collection.LongSparseArray
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.Converters
import app.ui.helpers.AppHelpers as AppGlobals
import java.math.BigDecimal
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

object AppHelpers {

    /** The post editor's messages to the root (alerts, the redirect after publishing). */
    val downloadCache = cache.DownloadCache()

    /** prefix + value + suffix (the toString of the post editor's draft actions). */
    @JvmStatic fun concat(prefix: String, value: Long, suffix: String): String = prefix + value + suffix
    @JvmStatic
    fun appendLongParts(sb: StringBuilder, s1: String?, l: Long, s2: String?) {
        sb.append(s1).append(l).append(s2)
    }

    @JvmStatic
    fun appendBooleanParts(sb: StringBuilder, a: Boolean, s1: String?, b: Boolean, s2: String?) {
        sb.append(a).append(s1).append(b).append(s2)
    }

    @JvmStatic
    fun concatPair(prefix: String, suffix: String?): String = prefix + suffix

    /**
     * The sum is scaled before rounding, and Math.round rounds halves up. For example, (0.25 + 0)
     * * 2 = 0.5 gives 1, and (1.5 + 2.0) * 2 = 7.0 gives 7.
     */
    @JvmStatic
    fun roundScaledSum(a: Float, b: Float, c: Float): Int = Math.round((a + b) * c)

    /**
     * Follows the usual hash-combining step (seed + hash) * multiplier. Int overflow wraps
     * silently, so the result can be negative.
     */
    @JvmStatic
    fun hashListScaled(a: Int, b: Int, list: List<*>): Int = (a + list.hashCode()) * b

    @JvmStatic
    fun hashDecimalScaled(decimal: BigDecimal, a: Int, b: Int): Int = (a + decimal.hashCode()) * b

    /**
     * Binds the key stored at position `idx`, not a value. `idx` is an index into the array, not a
     * key. The returned sum does not depend on the binding.
     */
    @JvmStatic
    fun writeFieldAndSum(
        a: LongSparseArray<*>,
        idx: Int,
        target: RoomSQLiteQuery,
        slot: Int,
        acc1: Int,
        acc2: Int
    ): Int {
        target.bindLong(slot, a.keyAt(idx))
        return acc1 + acc2
    }

    /**
     * Appends one placeholder per entry, then the suffix. Three entries give "?,?,?" followed by
     * the suffix. It returns the entry count so the caller knows how many arguments to bind next.
     */
    @JvmStatic
    fun appendKeyedValue(a: LongSparseArray<*>, builder: StringBuilder, suffix: String?): Int {
        val key = a.size()
        appendPlaceholders(builder, key)
        builder.append(suffix)
        return key
    }

    /**
     * Closes the current node or replace group, then opens a replace group keyed by `value`. It
     * returns the remembered value of the new group. Ending before starting keeps the group
     * nesting balanced.
     */
    @JvmStatic
    fun setAndReturn(value: Int, s: Composer, bool: Boolean): Any? {
        if (bool) s.endNode() else s.endReplaceGroup()
        s.startReplaceGroup(value)
        return s.rememberedValue()
    }

    /**
     * The separator is appended last, not placed between the parts. ('/', "a", "b") gives "ab/".
     */
    @JvmStatic
    fun concatWithChar(sep: Char, prefix: String, suffix: String?): String =
        prefix + suffix + sep

    @JvmStatic
    fun getResourceString(id: Int, expression: String): String {
        // Reads from the application context, so the string follows the app-wide configuration
        // rather than any activity's.
        val string = AppGlobals.appContext().getString(id)
        // A null result throws a NullPointerException whose message carries `expression`.
        Intrinsics.checkNotNullExpressionValue(string, expression)
        return string
    }

    @JvmStatic fun concatLong(p: String, l: Long): String = p + l

    @JvmStatic fun concatLongSuffix(p: String, l: Long, s: String?): String = p + l + s

    @JvmStatic fun concatStrings(a: String, b: String?): String = a + b

    @JvmStatic fun concatFour(a: String, b: String?, c: String?, d: String?): String = a + b + c + d

    @JvmStatic fun concatFive(a: String, b: String?, c: String?, d: String?, e: String?): String = a + b + c + d + e

    @JvmStatic
    @Composable
    fun readIndexedText(dest: Composer, idx: Int, resId: Int, bool: Boolean): String? {
        // The group starts before the read, and ends only after the string has been read.
        dest.startReplaceGroup(idx)
        return stringResource(resId).also { if (bool) dest.endNode() else dest.endReplaceGroup() }
    }

    /**
     * Adds a vertical gap of [pad] dp and returns the string [mode].
     */
    @JvmStatic
    @Composable
    fun readPaddedText(modifier: Modifier, pad: Float, mode: Int): String? {
        Spacer(modifier.height(pad.dp))
        return stringResource(mode)
    }

    @JvmStatic
    fun putRgbColor(red: Int, green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
        // Color.rgb packs the colour with alpha fixed at 255, so components are expected in
        // 0..255. Any existing value under `key` is replaced.
        map[key] = Color.rgb(red, green, blue)
    }

    @JvmStatic
    fun putPairInto(value: Int, map: MutableMap<String, Int>, key1: String, value2: Int, key2: String) {
        // If `key1` equals `key2`, the second put wins and the map holds `value2`.
        map.put(key1, value)
        map.put(key2, value2)
    }

    @JvmStatic
    fun putPairIntoMap(value: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
        map[key1] = value
        map[key2] = value2
    }

    @JvmStatic
    fun writeDecimalValue(slot: Converters, decimal: BigDecimal, writer: SupportSQLiteStatement, index: Int) {
        writer.bindDouble(index, slot.bigDecimalToDouble(decimal))
    }

    @JvmStatic
    fun validateNumberArgs(number: Number, position: androidx.compose.animation.AnimatedContentScope?, message: String, notify: androidx.navigation.NavBackStackEntry?, tag: String) {
        number.toInt()
        // `position` is checked before `notify`, so when both are null the error names `message`.
        Intrinsics.checkNotNullParameter(position, message)
        Intrinsics.checkNotNullParameter(notify, tag)
    }

    @JvmStatic fun ensureNullCast(value: Any?) {
        // Passes only for null. Any non-null argument throws ClassCastException.
        if (value != null) throw ClassCastException()
    }

    @JvmStatic
    fun appendIntParts(sb: StringBuilder, a: Int, s1: String?, b: Int, s2: String?) {
        sb.append(a).append(s1).append(b).append(s2)
    }
}
