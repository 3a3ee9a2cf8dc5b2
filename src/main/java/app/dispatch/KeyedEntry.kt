/*
 * Pairs a value with a SpecFactory and gives the pair value equality, so two entries match only
 * when both fields are equal.
 */
package app.dispatch

import app.collectors.HashUtils

class KeyedEntry(public val value: Any, public var spec: SpecFactory) {
    public override fun equals(other: Any?): Boolean {
        val result = if (other === this) true else if (other !is KeyedEntry) false else run {
            other.value == this.value && other.spec == this.spec
        }
        return result
    }

    public override fun hashCode(): Int {
        // Both fields feed the hash, which keeps it consistent with equals.
        val i = HashUtils.combine(0, this.value.hashCode() * 31, 31)
        return this.spec.hashCode() + i
    }
}
