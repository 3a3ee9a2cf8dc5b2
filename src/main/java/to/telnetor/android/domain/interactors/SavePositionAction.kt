/*
 * Runs a PositionTransaction inside a transaction on the repository's database. The transaction
 * gets the repository, the post unit id, the position, the interactor's postUnitType and a task
 * selector.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

import positions.PositionTransaction

internal class SavePositionAction(
    private val interactor: VideoInteractor,
    private val postUnitId: String,
    private val position: Long
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // 3 selects which task the shared runnable performs
        interactor.repository.database.runInTransaction(
            PositionTransaction(
                interactor.repository,
                postUnitId,
                position,
                VideoInteractor.postUnitType,
                3
            )
        )
    }
}
