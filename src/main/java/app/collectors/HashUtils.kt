package app.collectors

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * Pieces of the generated hashCode() and toString() of data classes. A hash step adds the hash of
 * one field to the running hash (already multiplied by the factor) and multiplies by the factor
 * again; the parameter order of each helper follows its callers.
 */
object HashUtils {

    // (value, hash, factor)
    @JvmStatic fun combine(value: Int, hash: Int, factor: Int): Int = (hash + Integer.hashCode(value)) * factor
    @JvmStatic fun c(value: Int, hash: Int, factor: Int): Int = (hash + Integer.hashCode(value)) * factor
    @JvmStatic fun combineInt(value: Int, hash: Int, factor: Int): Int = (hash + Integer.hashCode(value)) * factor
    @JvmStatic fun combineHash(value: Int, hash: Int, factor: Int): Int = (hash + Integer.hashCode(value)) * factor
    @JvmStatic fun hashInt(value: Int, hash: Int, factor: Int): Int = (hash + Integer.hashCode(value)) * factor
    @JvmStatic fun hashWithInt(value: Int, hash: Int, factor: Int): Int = (hash + Integer.hashCode(value)) * factor
    @JvmStatic fun mixHash(value: Int, hash: Int, factor: Int): Int = (hash + Integer.hashCode(value)) * factor

    // (hash, value, factor)
    @JvmStatic fun combineBoolean(hash: Int, value: Boolean, factor: Int): Int = (hash + java.lang.Boolean.hashCode(value)) * factor
    @JvmStatic fun combineFloat(hash: Int, value: Float, factor: Int): Int = (hash + java.lang.Float.hashCode(value)) * factor
    @JvmStatic fun hashFloat(hash: Int, value: Float, factor: Int): Int = (hash + java.lang.Float.hashCode(value)) * factor

    // (hash, factor, value)
    @JvmStatic fun combineLong(hash: Int, factor: Int, value: Long): Int = (hash + java.lang.Long.hashCode(value)) * factor
    @JvmStatic fun combineHash(hash: Int, factor: Int, value: Long): Int = (hash + java.lang.Long.hashCode(value)) * factor
    @JvmStatic fun hashLong(hash: Int, factor: Int, value: Long): Int = (hash + java.lang.Long.hashCode(value)) * factor
    @JvmStatic fun hashWithLong(hash: Int, factor: Int, value: Long): Int = (hash + java.lang.Long.hashCode(value)) * factor

    // toString pieces: prefix, value, label, value, label.
    @JvmStatic fun startBuilder(prefix: String, first: String?, label: String, second: String?, next: String): StringBuilder =
        StringBuilder(prefix).append(first).append(label).append(second).append(next)
    @JvmStatic fun builderOf(prefix: String, first: String?, label: String, second: String?, next: String): StringBuilder =
        StringBuilder(prefix).append(first).append(label).append(second).append(next)
    @JvmStatic fun startString(prefix: String, first: String?, label: String, second: String?, next: String): StringBuilder =
        StringBuilder(prefix).append(first).append(label).append(second).append(next)
    @JvmStatic fun joinStrings(prefix: String, first: String?, label: String, second: String?, next: String): String =
        prefix + first + label + second + next

    /** Appends value, label, value, label. */
    @JvmStatic fun appendPairs(builder: StringBuilder, first: String?, label: String, second: String?, next: String) {
        builder.append(first).append(label).append(second).append(next)
    }

    /** Appends label, value, label, value. */
    @JvmStatic fun appendFields(builder: StringBuilder, label: String, first: Any?, nextLabel: String, second: Any?) {
        builder.append(label).append(first).append(nextLabel).append(second)
    }

    /** Appends the color as Color's toString gives it, then the next label. */
    @JvmStatic fun appendColor(color: Long, label: String, builder: StringBuilder) {
        builder.append(Color(color.toULong()).toString()).append(label)
    }

    // Last field: value, closing text, finished string.
    @JvmStatic fun appendInt(value: Int, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
    @JvmStatic fun appendIntSuffix(value: Int, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
    @JvmStatic fun appendIntAndBuild(value: Int, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    /**
     * Stores the layout node's composite key hash and applies it to the node; callers check first
     * that the composer is inserting or that the stored hash differs.
     */
    @JvmStatic fun <T> applyKeyHash(hash: Int, composer: Composer, value: Int, setKeyHash: T.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setKeyHash)
    }
}
