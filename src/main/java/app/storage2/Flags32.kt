/*
 * Holds a set of enum constants as an Int bitmask, where bit n marks the constant whose ordinal is
 * n.
 */
package app.storage2

class Flags32<T: Enum<*>>(val type: Class<T>) {

    var bits: Int = 0

    constructor(bits: Int, type: Class<T>) : this(type) {
        this.bits = bits
    }

    operator fun contains(mask: T): Boolean {
        // Only ordinals 0 to 31 get distinct bits, since Int shl uses just the low five bits of
        // the count.
        val i = 1 shl mask.ordinal
        return i == (bits and i)
    }

    fun add(mask: T) {
        val i = 1 shl mask.ordinal
        bits = bits or i
    }

    operator fun set(mask: T, enabled: Boolean) {
        val i = 1 shl mask.ordinal
        bits = if (enabled) {
            bits or i
        } else {
            bits and i.inv()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check; equal bits of different enum types still compare unequal.
        if (other?.javaClass != Flags32::class.java) return false
        val flags = other as Flags32<*>
        if (type != flags.type) return false
        return bits == flags.bits
    }

    override fun hashCode(): Int {
        return type.hashCode() * 31 + bits
    }

    override fun toString(): String {
        if (bits == 0) return ""
        val builder = StringBuilder("0x")
        builder.append(bits.toString(16)).append(" ")
        for (e in type.enumConstants!!) {
            val i = 1 shl e.ordinal
            if ((bits and i) == i) {
                builder.append(e.name).append(" | ")
            }
        }
        // Drops the trailing " | "; bits 5 with constants A, B, C gives "0x5 A | C".
        builder.delete(builder.length - 3, builder.length)
        return builder.toString()
    }
}
