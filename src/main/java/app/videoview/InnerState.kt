package app.videoview

/**
 * Holds one source holder; not a data class, so equality is by reference.
 */
class InnerState(
    val sourceHolder: VideoContainer,
) {
    override fun toString(): String = "InnerState(sourceHolder=$sourceHolder)"
}
