/*
 * Grows a ULongArray on demand and returns a copy trimmed to size.
 */
package app.serial.internal

internal class LongArrayBuilder : ArrayBuilder() {
    override var size: Int = 0
    private var storage: ULongArray = ULongArray(0)

    override fun ensureCapacity(minCapacity: Int) {
        if (storage.size >= minCapacity) return
        // Doubling from an empty array gives 0, so the first growth uses exactly minCapacity.
        var newSize = storage.size * 2
        if (newSize < minCapacity) newSize = minCapacity
        storage = storage.copyOf(newSize)
    }

    override fun build(): ULongArray {
        // copyOf(size) pads with zeros if size exceeds storage.
        val result = storage.copyOf(size)
        return result
    }
}
