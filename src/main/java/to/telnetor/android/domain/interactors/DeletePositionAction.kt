/*
 * Deletes one stored post unit position by its id, using the position DAO of the repository's
 * database; the CoroutineScope argument is unused.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

internal class DeletePositionAction(
    private val interactor: VideoInteractor,
    private val id: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        interactor.repository.database
            .postUnitPositionDao()
            .deleteById(id)
    }
}
