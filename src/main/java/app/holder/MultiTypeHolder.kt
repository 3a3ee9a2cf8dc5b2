/*
 * One mutable holder takes several shapes chosen by an integer kind, and every constructor passes
 * through the private one, whose init block stores all four fields. Kind 11 pairs a lock with a
 * list, kind 2 pairs two strings, and other kinds built from a kind alone pair a weak-keyed set
 * with a hash set.
 */
package app.holder

import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

class MultiTypeHolder private constructor(
    kind: Int,
    isRunning: Boolean,
    first: Any?,
    second: Any?,
) {
    // Selects which of the behaviours below this instance has.
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any?

    @JvmField
    var secondary: Any?

    @JvmField
    var flag: Boolean

    constructor(
        flag: Boolean,
        primary: Any?,
        secondary: Any?,
        kind: Int,
    ) : this(kind = kind, isRunning = flag, first = primary, second = secondary)

    constructor(kind: Int) : this(kind, false, null, null) {
        // The init block has already stored nulls in both slots, so this body replaces them.
        when (kind) {
            11 -> {
                this.primary = ReentrantLock()
                this.secondary = ArrayList<Any?>()
            }

            else -> {
                // An element of this set drops out once nothing else strongly references it.
                this.primary = Collections.newSetFromMap(WeakHashMap<Any?, Boolean?>())
                this.secondary = HashSet<Any?>()
            }
        }
    }

    constructor(isRunning: Boolean, first: String, second: String) : this(2, isRunning, first, second)

    init {
        this.kind = kind
        this.flag = isRunning
        this.primary = first
        this.secondary = second
    }

    override fun toString(): String = when (kind) {
        2 -> {
            val table = primary as String
            val column = secondary as String
            // For example, "users" and "id" give "users.id"; the casts throw unless both slots
            // hold strings.
            StringBuilder(table).append(".")
                .append(column).toString()
        }

        else -> super.toString()
    }
}
