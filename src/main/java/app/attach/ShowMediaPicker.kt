/*
 * Attach effect holding a PickMediaType for the media picker. Equality, hash and string form all
 * come from that single value, so two effects with equal types compare equal.
 */
package app.attach

import app.media.picker.PickMediaType

class ShowMediaPicker(
    val value: PickMediaType
) : AttachEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowMediaPicker) return false
        if (this.value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    override fun toString(): String {
        return "ShowMediaPicker(value=" + this.value + ")"
    }

}
