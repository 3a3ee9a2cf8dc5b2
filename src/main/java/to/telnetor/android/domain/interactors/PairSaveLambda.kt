/*
 * Opens a stream context on the owner from the pair's first and second values; a null pair is
 * ignored.
 */
package to.telnetor.android.domain.interactors

class PairSaveLambda(private val owner: VideoStreamKeeper) {
    suspend operator fun invoke(pair: Pair<Long, String>?) {
        if (pair != null) {
            owner.openStreamContext(pair.first, pair.second)
        }
    }
}
