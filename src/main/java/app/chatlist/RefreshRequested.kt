package app.chatlist

/**
 * Asks the chat list to reload its pages (pull to refresh, retry after an error).
 */
object RefreshRequested : ComponentBase() {
    override fun toString(): String = "RefreshRequested"
}
