package app.download

import android.graphics.Color
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.Converters as BigDecimalConverter
import app.ui.helpers.AppHelpers as AppGlobals
import java.math.BigDecimal
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

object AppHelpers {
    @JvmStatic
    fun appendLongParts(sb: StringBuilder, s1: String?, l: Long, s2: String?) {
        // A null s1 or s2 is appended as the text "null".
        sb.append(s1).append(l).append(s2)
    }

    @JvmStatic
    fun appendBooleanParts(sb: StringBuilder, a: Boolean, s1: String?, b: Boolean, s2: String?) {
        sb.append(a).append(s1).append(b).append(s2)
    }

    /**
     * A null suffix comes out as "null", e.g. ("id=", null) gives "id=null".
     */
    @JvmStatic
    fun concatPair(prefix: String, suffix: String?): String = prefix + suffix

    /**
     * Math.round rounds half up, e.g. (1f + 0.5f) * 3f = 4.5 gives 5, and -4.5 gives -4.
     */
    @JvmStatic
    fun roundScaledSum(a: Float, b: Float, c: Float): Int = Math.round((a + b) * c)

    /**
     * Int arithmetic wraps silently on overflow, so the result may be negative.
     */
    @JvmStatic
    fun hashListScaled(a: Int, b: Int, list: List<*>): Int = (a + list.hashCode()) * b

    @JvmStatic
    fun hashDecimalScaled(decimal: BigDecimal, a: Int, b: Int): Int = (a + decimal.hashCode()) * b

    @JvmStatic
    fun writeFieldAndSum(
        a: LongSparseArray<*>,
        idx: Int,
        target: RoomSQLiteQuery,
        slot: Int,
        acc1: Int,
        acc2: Int
    ): Int {
        // The write happens before the sum, and the sum does not depend on it.
        target.bindLong(slot, a.keyAt(idx))
        return acc1 + acc2
    }

    @JvmStatic
    fun appendKeyedValue(a: LongSparseArray<*>, builder: StringBuilder, suffix: String?): Int {
        val key = a.size()
        appendPlaceholders(builder, key)
        builder.append(suffix)
        return key
    }

    @JvmStatic
    fun setAndReturn(value: Int, s: m0.s_2, bool: Boolean): Any? {
        s.q(bool)
        s.Y(value)
        return s.M()
    }

    @JvmStatic
    fun concatWithChar(sep: Char, prefix: String, suffix: String?): String =
        prefix + suffix + sep

    @JvmStatic
    fun getResourceString(id: Int, expression: String): String {
        val string = AppGlobals.appContext().getString(id)
        // Throws NullPointerException, with the expression text in the message, if getString
        // returns null.
        Intrinsics.checkNotNullExpressionValue(string, expression)
        return string
    }

    @JvmStatic fun concatLong(p: String, l: Long): String = p + l

    @JvmStatic fun concatLongSuffix(p: String, l: Long, s: String?): String = p + l + s

    @JvmStatic fun concatStrings(a: String, b: String?): String = a + b

    @JvmStatic fun concatFour(a: String, b: String?, c: String?, d: String?): String = a + b + c + d

    @JvmStatic fun concatFive(a: String, b: String?, c: String?, d: String?, e: String?): String = a + b + c + d + e

    @JvmStatic
    fun readIndexedText(dest: m0.s_2, idx: Int, resId: Int, src: m0.s_2, bool: Boolean): String? {
        // Y runs before the read, and q runs only after L0 has returned.
        dest.Y(idx)
        return Y5.h_2.L0(src, resId).also { dest.q(bool) }
    }

    @JvmStatic
    fun readPaddedText(modifier: y0.p_2, pad: Float, dest: m0.s_2, mode: Int, src: m0.s_2): String? {
        J.c_2.d(dest, androidx.compose.foundation.layout.d_2.d(modifier, pad))
        return Y5.h_2.L0(src, mode)
    }

    @JvmStatic
    fun checkIntValues(code: Int, a: Int, b: Int, c: Int, d: Int) {
        k6.a_2.l(code); k6.a_2.l(a); k6.a_2.l(b); k6.a_2.l(c); k6.a_2.l(d)
    }

    @JvmStatic
    fun putRgbColor(red: Int, green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
        // Packs the values with full alpha, e.g. (255, 0, 0) stores 0xFFFF0000.
        map[key] = Color.rgb(red, green, blue)
    }

    @JvmStatic
    fun putPairInto(value: Int, map: Xb.d_2, key1: String, value2: Int, key2: String) {
        map.put(key1, value)
        map.put(key2, value2)
    }

    @JvmStatic
    fun emitIndexedLabel(num: Int, prefix: String, tag: String?) {
        L2.a_2.q(tag, prefix + num)
    }

    @JvmStatic
    fun putPairIntoMap(value: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
        // If key1 equals key2, value2 overwrites value.
        map[key1] = value
        map[key2] = value2
    }

    @JvmStatic
    fun submitWrapped(outer: I2.r_2?, cb: m3.F_2) {
        cb.b(I2.s_2(outer))
    }

    @JvmStatic
    fun writeDecimalValue(slot: BigDecimalConverter, decimal: BigDecimal, writer: SupportSQLiteStatement, index: Int) {
        writer.bindDouble(index, slot.bigDecimalToDouble(decimal))
    }

    @JvmStatic
    fun validateNumberArgs(number: Number, position: androidx.compose.animation.AnimatedContentScope?, message: String, notify: androidx.navigation.NavBackStackEntry?, tag: String) {
        number.toInt()
        // Throws NullPointerException, naming message as the parameter, when position is null. The
        // same holds for notify and tag.
        Intrinsics.checkNotNullParameter(position, message)
        Intrinsics.checkNotNullParameter(notify, tag)
    }

    @JvmStatic fun ensureNullCast(value: Any?) {
        // Only null passes. Any other value throws ClassCastException.
        if (value != null) throw ClassCastException()
    }

    @JvmStatic
    fun emitConcatLabel(a: String, b: String?, tag: String?) {
        L2.a_2.q(tag, a + b)
    }

    @JvmStatic
    fun appendIntParts(sb: StringBuilder, a: Int, s1: String?, b: Int, s2: String?) {
        sb.append(a).append(s1).append(b).append(s2)
    }
}
