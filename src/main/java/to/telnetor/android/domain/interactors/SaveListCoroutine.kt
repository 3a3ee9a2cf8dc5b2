/*
 * Sends the held list of units to the api's recordPostViews and returns its response.
 */
package to.telnetor.android.domain.interactors

internal class SaveListCoroutine(
    private val units: List<*>
) {
    suspend operator fun invoke(repo: PostsViewingRepository): Any {
        return repo.api.recordPostViews(units)
    }
}
