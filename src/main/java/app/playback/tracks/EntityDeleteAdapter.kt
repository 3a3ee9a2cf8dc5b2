package app.playback.tracks

/**
 * An item of the player's settings and track lists: its identity (used to diff list updates) and
 * whether it can be picked.
 */
abstract class EntityDeleteAdapter(
    val id: Int,
    val isEnabled: Boolean,
) {
    /** Items with the same id and enabled flag are equal; subclasses add their own fields. */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntityDeleteAdapter) return false
        return id == other.id && isEnabled == other.isEnabled
    }

    override fun hashCode(): Int = 31 * id + isEnabled.hashCode()
}
