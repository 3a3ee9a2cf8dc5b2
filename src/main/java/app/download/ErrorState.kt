/*
 * Wraps an ErrorValue as a player state marker whose equality, hash code and text form all depend
 * on that value alone.
 */
package app.download

class ErrorState(val value: ErrorValue): PlayerStateMarker {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Error(value=$value)"
    }
}
