/*
 * Collects key-value pairs in a LinkedHashMap, checking each value's type and boxing primitive
 * arrays. It then builds a SavedStateSnapshot that DBUtil validates. The other constructor instead
 * keeps an observed state in the same field. The companion holds shared in-progress and success
 * results, and BackgroundTask kind 0 reports the success result.
 */
package app.worker

import androidx.lifecycle.I_2
import app.future.FutureHolder

class SavedStateStore {

    // Holds the observed state, or the map of values when used as a builder.
    @JvmField
    val values: Any

    constructor(state: I_2, future: FutureHolder) {
        // Only state is kept in values.
        values = state
    }

    constructor() {
        values = LinkedHashMap<String, Any?>()
    }

    fun build(): SavedStateSnapshot {
        @Suppress("UNCHECKED_CAST")
        val snapshot: SavedStateSnapshot = SavedStateSnapshot(values as LinkedHashMap<String, Any?>)
        DBUtil.validate(snapshot)
        return snapshot
    }

    /**
     * Accepts null, the listed boxed and String types and their arrays. Primitive arrays are
     * copied element by element into boxed arrays, so intArrayOf(1, 2) is stored as Array<Int> [1,
     * 2]. Other classes, such as Char or a List, throw IllegalArgumentException naming the key.
     */
    fun put(value: Any?, key: String) {
        @Suppress("UNCHECKED_CAST")
        val map = values as LinkedHashMap<String, Any?>
        // A null value is still stored under key. A repeated key replaces its value but keeps its
        // original insertion position.
        map[key] = if (value == null) {
            null
        } else {
            when (val valueType = value::class) {
                Boolean::class,
                Byte::class,
                Int::class,
                Long::class,
                Float::class,
                Double::class,
                String::class,
                Array<Boolean>::class,
                Array<Byte>::class,
                Array<Int>::class,
                Array<Long>::class,
                Array<Float>::class,
                Array<Double>::class,
                Array<String>::class -> value
                // Primitive arrays are stored boxed.
                BooleanArray::class -> (value as BooleanArray).let { array -> Array(array.size) { array[it] } }
                ByteArray::class -> (value as ByteArray).let { array -> Array(array.size) { array[it] } }
                IntArray::class -> (value as IntArray).let { array -> Array(array.size) { array[it] } }
                LongArray::class -> (value as LongArray).let { array -> Array(array.size) { array[it] } }
                FloatArray::class -> (value as FloatArray).let { array -> Array(array.size) { array[it] } }
                DoubleArray::class -> (value as DoubleArray).let { array -> Array(array.size) { array[it] } }
                else -> throw IllegalArgumentException("Key " + key + " has invalid type " + valueType)
            }
        }
    }


    fun putAll(values: HashMap<String, Any?>) {
        // Each entry goes through put, so a bad value throws partway through and earlier entries
        // stay stored.
        for (entry in values.entries) {
            val key: String = entry.key
            val value: Any? = entry.value
            put(value, key)
        }


    }

    companion object {
        @JvmField
        val inProgress = Result(0)

        @JvmField
        val success = Result(1)
    }
}
