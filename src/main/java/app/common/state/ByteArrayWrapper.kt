/*
 * Lets byte arrays act as map keys or set members by comparing and hashing their contents instead
 * of their identity.
 */
package app.common.state

import java.util.Arrays

// Gives a byte array value-based equals and hashCode.
 class ByteArrayWrapper(val array: ByteArray) {
    val bytes: ByteArray get() = array

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never equal a plain wrapper, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        val otherArray = other as ByteArrayWrapper

        return array.contentEquals(otherArray.array)
    }

    override fun hashCode(): Int = array.contentHashCode()

    override fun toString(): String = "ByteArrayWrap(array=${array.contentToString()})"
}
