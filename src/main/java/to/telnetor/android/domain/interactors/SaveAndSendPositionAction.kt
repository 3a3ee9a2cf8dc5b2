/*
 * Saves a single position for one post unit by wrapping it in a one-element list. It passes that
 * list to the repository's addPositions with the interactor's postUnitType and the SAVE_LAST local
 * action.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

import model.LocalPositionAction

internal class SaveAndSendPositionAction(
    private val interactor: VideoInteractor,
    private val postUnitId: String,
    private val position: Long
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        interactor.repository.addPositions(
            postUnitId = postUnitId,
            postUnitType = VideoInteractor.postUnitType,
            positions = listOf(position),
            localPosAction = LocalPositionAction.SAVE_LAST
        )
    }
}
