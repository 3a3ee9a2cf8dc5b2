package app.videoview

/**
 * Holds one SourceHolder; not a data class, so equality is by reference.
 */
class InnerState(
    val sourceHolder: SourceHolder,
) {
    override fun toString(): String = "InnerState(sourceHolder=$sourceHolder)"
}
