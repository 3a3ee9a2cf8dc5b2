package app.garralix

class SuspendLambdaSimple(
    private val uniqueId: String,
    private val garraLixId: String
) : suspend (GarraLixRepository) -> Any? {

    /**
     * Nothing is cached, so every invocation calls repository.api again.
     */
    override suspend fun invoke(repository: GarraLixRepository): Any? {
        return repository.api.getPostGarraLix(uniqueId, garraLixId)
    }
}
