/*
 * Records the given timestamp as the position of postUnitId, using the owner's default media type.
 */
package to.telnetor.android.domain.interactors

class PostUnitDeleteAction(
    private val owner: VideoRefreshInteractor,
    private val postUnitId: String,
    private val timestamp: Long
) {

    suspend operator fun invoke() {
        owner.positionInteractor.updatePosition(
            postUnitId,
            timestamp, VideoRefreshInteractor.defaultMediaType
        )
    }
}
