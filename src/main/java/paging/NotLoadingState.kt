package paging

/** No load is running and the last one did not fail. */
object NotLoadingState : LoadState() {
    override fun toString(): String = "NotLoading"
}
