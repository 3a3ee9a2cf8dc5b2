/*
 * Captures a unique id and a post id; when invoked with a repository, it returns what the
 * repository's api lookup gives for that post's deferred access.
 */
package app.garralix

class SuspendLambdaSimple(
    private val uniqueId: String,
    private val postId: String
) : suspend (DeferredAccessRepository) -> Any? {

    override suspend fun invoke(repository: DeferredAccessRepository): Any? {
        return repository.api.getPostDeferredAccess(uniqueId, postId)
    }
}
