/*
 * Gives a video the next recently watched order. Inside a manual transaction on the DAO's
 * database, it reads the highest stored order and writes a value for the given server id.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

internal class SetRecentlyWatchedAction(
    private val interactor: VideoInteractor,
    private val videoUnitServerId: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val dao = interactor.database.recentlyWatchedDao()
        val roomDatabase = dao.database
        roomDatabase.beginTransaction()
        try {
            // places the video after the current highest order, or first if there is none
            val number: Number? = dao.queryOrder(dao.maxOrderQuery())
            // Example: with a highest order of 4, the video gets 5; when the query yields null, it
            // gets 0.
            dao.updateOrder(if (number == null) 0 else number.toInt() + 1, videoUnitServerId)
            roomDatabase.setTransactionSuccessful()
        } finally {
            // endTransaction runs even when a step throws. If setTransactionSuccessful was not
            // reached, the update is rolled back rather than committed.
            roomDatabase.endTransaction()
        }
    }
}
