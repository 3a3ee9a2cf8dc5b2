/*
 * Hands a list of positions for one post unit to the repository's addPositions, tagged with the
 * interactor's shared postUnitType and the given local position action.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

import to.telnetor.android.domain.models.LocalPositionAction

internal class AddPositionsForSendAction(
    private val interactor: VideoInteractor,
    private val postUnitId: String,
    private val positions: List<Long>,
    private val localPosAction: LocalPositionAction
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The list goes through as given, in its order and with any duplicates, and an empty list
        // is not filtered out here.
        interactor.repository.addPositions(
            postUnitId = postUnitId,
            postUnitType = VideoInteractor.postUnitType,
            positions = positions,
            localPosAction = localPosAction
        )
    }
}
