/*
 * Captures a unique id and a post id; when invoked with a repository, it asks the repository's api
 * to delete that deferred access and returns the result.
 */
package app.garralix

class PairSuspendLambda(
    private val uniqueId: String,
    private val postId: String
) : suspend (DeferredAccessRepository) -> Any? {

    override suspend fun invoke(repository: DeferredAccessRepository): Any? {
        return repository.api.deleteDeferredAccess(uniqueId, postId)
    }
}
