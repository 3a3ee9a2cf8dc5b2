/*
 * Passes seekCounter.h() plus one to seekCounter.i and calls getPosition, then suspends 3000 ms
 * before undoing both.
 */
package app.events2

import kotlinx.coroutines.delay
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

internal suspend inline fun LoggedInRootViewModelImpl.showLoadingDelay() {
    val c: Int = seekCounter.h()
    seekCounter.i(c + 1)
    getPosition()
    try {
        delay(3000L)
    } finally {
        // The finally block also runs when the delay is cancelled, and the decrement is skipped
        // once h() reports zero or less.
        if (seekCounter.h() > 0) {
            seekCounter.i(seekCounter.h() - 1)
            getPosition()
        }
    }
}
