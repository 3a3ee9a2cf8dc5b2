/*
 * Tracks which elements of a descriptor have been seen, one bit per element, using a single Long
 * for the first 64 elements and a LongArray for the rest. Bits past the last element are set at
 * construction, so only the real elements start as clear.
 */
package app.serial.internal

import app.callbacks2.ReferenceCallbackAdapter
import descriptors.SqlDescriptor

internal class BitMask(val descriptor: SqlDescriptor, val readIfAbsent: ReferenceCallbackAdapter) {
    private var bits = 0L
    private val array: LongArray

    init {
        val size = descriptor.elementsCount
        // bits past the last element are set in advance
        when {
            size <= 64 -> {
                // Kotlin uses only the low six bits of a shift count, so -1L shl 64 would stay -1
                // and mark everything; size 64 is therefore set to 0. Size 5 sets every bit from
                // bit 5 upward.
                bits = if (size == 64) 0 else -1L shl size
                array = EMPTY_LONGS
            }

            else -> {
                bits = 0L
                // For size 100, (99 ushr 6) = 1 extra word; 100 and 63 = 36, and -1L shl 100
                // shifts by 36, which sets the bits for positions 100 and above.
                array = LongArray((size - 1) ushr 6)
                if (size and 0x3f != 0) {
                    array[array.lastIndex] = -1L shl size
                }
            }
        }
    }

    companion object {
        private val EMPTY_LONGS = LongArray(0)
    }
}
