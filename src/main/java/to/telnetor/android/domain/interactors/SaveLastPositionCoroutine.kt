/*
 * Queues one position for the unit with the default media type and saves it locally.
 */
package to.telnetor.android.domain.interactors

import model.LocalPositionAction

private fun VideoRefreshInteractor.saveLastPositionCoroutine(postUnitId: String, lastPosition: Long) {
    positionInteractor.enqueueSend(postUnitId, VideoRefreshInteractor.defaultMediaType, listOf(lastPosition), LocalPositionAction.SAVE_LAST)
}
