/*
 * Calls the API's deletePost with the query and filter and returns its result unchanged.
 */
package to.telnetor.android.domain.interactors

class RequestSuspend(
    private val query: String,
    private val filter: String,
) : suspend (ApiScope) -> Any? {
    override suspend operator fun invoke(scope: ApiScope): Any? {
        return scope.api.deletePost(query, filter)
    }
}
