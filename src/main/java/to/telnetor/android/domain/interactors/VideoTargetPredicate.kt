/*
 * Returns false only for VideosGone and true for every other target.
 */
package to.telnetor.android.domain.interactors

class VideoTargetPredicate {

    suspend operator fun invoke(value: VideoStreamTarget): Boolean {
        return when (value) {
            VideosGone -> false
            is StreamStarting, DeletingUserProfile -> true
            else -> true
        }
    }
}
