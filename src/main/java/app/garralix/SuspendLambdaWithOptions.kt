package app.garralix

/**
 * The constructor takes garraLixId before uniqueId, unlike the delete and get lambdas, and
 * forwards them in this order.
 */
class SuspendLambdaWithOptions(
    private val garraLixId: String,
    private val uniqueId: String,
    private val startTime: Long,
    private val title: String,
    private val prompt: String,
    private val targetUserIsUniversal: Boolean?
) : suspend (GarraLixRepository) -> Any? {

    override suspend fun invoke(repository: GarraLixRepository): Any? {
        return repository.api.createGarraLix(garraLixId, uniqueId, startTime, title, prompt, targetUserIsUniversal)
    }
}
