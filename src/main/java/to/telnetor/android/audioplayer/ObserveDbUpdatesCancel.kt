/*
 * Unregisters the given DbObserver from Room's invalidation tracker when invoked, whatever the
 * cause, so table changes stop producing events.
 */
package to.telnetor.android.audioplayer

import androidx.room.InvalidationTracker

internal class ObserveDbUpdatesCancel(
    private val invalidationTracker: InvalidationTracker,
    private val dbObserver: DbObserver
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        invalidationTracker.removeObserver(dbObserver)
    }
}
