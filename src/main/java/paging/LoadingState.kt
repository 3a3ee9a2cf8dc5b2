package paging

/** A load is running. */
object LoadingState : LoadState() {
    override fun toString(): String = "Loading"
}
