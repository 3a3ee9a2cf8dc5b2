/*
 * Holds every value a new deferred access needs and, when invoked with a repository, passes them
 * to the api's create call and returns its result.
 */
package app.garralix

class SuspendLambdaWithOptions(
    private val deferredAccessId: String,
    private val uniqueId: String,
    private val startTime: Long,
    private val title: String,
    private val prompt: String,
    private val targetUserIsUniversal: Boolean?
) : suspend (DeferredAccessRepository) -> Any? {

    override suspend fun invoke(repository: DeferredAccessRepository): Any? {
        // The arguments are positional and several are plain Strings, so the order here must match
        // the api's parameter order; a swap would still compile.
        return repository.api.createDeferredAccess(deferredAccessId, uniqueId, startTime, title, prompt, targetUserIsUniversal)
    }
}
