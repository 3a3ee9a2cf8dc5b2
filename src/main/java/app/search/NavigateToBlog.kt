package app.search

data class NavigateToBlog(val blogServerId: String) {
    /**
     * Prints NavigateTo, not the class name NavigateToBlog.
     */
    override fun toString(): String = "NavigateTo(blogServerId=${blogServerId})"
}
