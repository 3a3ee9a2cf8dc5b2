/*
 * Deletes the positions stored for one post unit id through the position interactor's database.
 */
package to.telnetor.android.domain.interactors

internal class PostUnitCoroutine(
    private val store: VideoRefreshInteractor,
    private val postUnitId: String
) {
    suspend operator fun invoke() {
        store.positionInteractor.database.positionDao().deleteByUnitId(postUnitId)
    }
}
