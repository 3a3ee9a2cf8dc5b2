package app.feed2

/**
 * A string given by a resource [id] and its format [args].
 *
 * Equality and hash code compare the arguments by content.
 */
data class ResourceSource(
    val id: Int,
    val args: Array<Any>,
) {
    constructor(id: Int) : this(id, arrayOf())

    /**
     * Arrays use identity equality, so the generated equals would treat equal copies as unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceSource) return false
        return id == other.id && args.contentEquals(other.args)
    }

    override fun hashCode(): Int = 31 * id + args.contentHashCode()
}
