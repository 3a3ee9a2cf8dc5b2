/*
 * Reads the stored entry for a post unit through the repository and returns its position, or null
 * when getPosition yields null.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

internal class GetPositionSyncWithSaveAction(
    private val interactor: VideoInteractor,
    private val postUnitId: String
) : suspend CoroutineScope.() -> Long? {

    override suspend fun invoke(p1: CoroutineScope): Long? =
        interactor.repository.getPosition(postUnitId)?.position
}
