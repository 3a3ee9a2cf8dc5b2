/*
 * Suspends while the global state renews the expired URL stored under this key.
 */
package app.videoview

internal class PostLoadAction(private val owner: VkGlobalState, private val key: String) {
    suspend fun run() = VkGlobalState.renewExpiredUrl(owner, key)
}
