package app.chat.list

// Type 0 clears the query; any other type reads the current query
internal class QueryAccessor(
    private val state: SearchQueryState,
    private val type: Int
) : () -> Any {

    /**
     * Type 0 returns Unit, so only other types yield the query string.
     */
    override fun invoke() = when (type) {

        0 -> { state.queryState.value = "" }

        else -> state.queryState.value
    }
}
