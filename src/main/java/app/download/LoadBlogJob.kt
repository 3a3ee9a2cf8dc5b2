/*
 * Delegates to the player's loadBlog for the server id and returns its result.
 */
package app.download

internal class LoadBlogJob(
    private val service: AudioPlayer,
    private val serverId: String
) {
    suspend fun run(): Any? {
        return service.loadBlog(serverId)
    }
}
