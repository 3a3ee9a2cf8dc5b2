/*
 * Pairs an optional label with an action of a SessionInfo subtype, compared by value on both
 * fields.
 */
package app.semantics

import session.SessionInfo

class AccessibilityAction<T : SessionInfo?>(val label: String?, val action: T) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityAction<*>) return false
        if (label != other.label) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 and combine with factor 31, so instances that are equal hash
        // alike.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
