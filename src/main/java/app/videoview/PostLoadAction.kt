package app.videoview

internal class PostLoadAction(private val owner: PipManager, private val key: String) {
    /**
     * Delegates to the owner; the key selects which expired URL to renew.
     */
    suspend fun run() = owner.renewExpiredUrl(key)
}
