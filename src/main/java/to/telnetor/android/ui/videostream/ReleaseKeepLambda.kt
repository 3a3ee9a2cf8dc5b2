/*
 * While the flag is true, switches the referenced Keeper to ACTIVE mode, and restores TIMEOUT once
 * the coroutine is cancelled. A false flag changes nothing.
 */
package to.telnetor.android.ui.videostream

import app.common.state.Keeper
import kotlinx.coroutines.awaitCancellation
import to.telnetor.android.utils.KeepMode

class ReleaseKeepLambda(
    private val keepRef: la.y_2<Keeper?>,
    private val delayMillis: Long,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(released: Boolean) {
        if (released) {
            keepRef.value?.setMode(KeepMode.ACTIVE)
            // Stays ACTIVE until the coroutine is cancelled.
            try {
                awaitCancellation()
            } finally {
                // finally runs on cancellation, so TIMEOUT is restored whatever cancels the wait;
                // a null reference value is skipped both times.
                keepRef.value?.setMode(KeepMode.TIMEOUT)
            }
        }
    }
}
