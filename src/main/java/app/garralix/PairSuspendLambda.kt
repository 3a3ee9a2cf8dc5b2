package app.garralix

class PairSuspendLambda(
    private val uniqueId: String,
    private val garraLixId: String
) : suspend (GarraLixRepository) -> Any? {

    /**
     * Both ids are forwarded unchanged, uniqueId first, to the delete call.
     */
    override suspend fun invoke(repository: GarraLixRepository): Any? {
        return repository.api.deleteGarraLix(uniqueId, garraLixId)
    }
}
