/*
 * Refreshes the subscription levels of the blog while the screen is asking for a subscription
 * level. The model's mutex is held throughout, so runs of this job never overlap. It sets the
 * state's refreshing flag with a compare-and-set loop, then fetches the levels with a one-second
 * minimum timer. After that it either hands over to a reload or clears the flag again, showing an
 * error message chosen by the exception type.
 */
package to.telnetor.android.ui.videostream

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock
import models.BlogKey
import app.common.state.MinDelayTimer

class SubscriptionRetryJob(private val interactor: VideoStreamViewModel) {

    suspend operator fun invoke() {
        interactor.mutex.withLock {
            val status = interactor._status
            // Only a subscription screen that is not already refreshing may start a refresh
            while (true) {
                val value = status.value
                if (value is VideoStreamScreenState.RequiredSubscriptionLevel && !value.refreshing) {
                    if (status.compareAndSet(value, value.copy(refreshing = true))) {
                        break
                    }
                } else {
                    throw CancellationException("onSubscriptionMaybeChanged wrong state")
                }
            }
            var succeeded = true
            try {
                // The timer is created before the fetch and awaited after it.
                val timer = MinDelayTimer(1000L)
                val result = interactor.levelRepository.fetchLevels(BlogKey(interactor.blogId), true, true)
                // A failed result throws here, before the wait, so errors skip the minimum delay.
                result.getOrThrow()
                timer.awaitMinDelay()
                result.getOrThrow()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The flag is cleared and a message shown only while the state is still a
                // subscription screen. An IOException picks one message id, and any other error
                // picks the other.
                while (true) {
                    val value = status.value
                    if (value !is VideoStreamScreenState.RequiredSubscriptionLevel) {
                        break
                    }
                    if (status.compareAndSet(value, value.copy(refreshing = false))) {
                        VideoStreamViewModel.showMessage(if (e is IOException) 2131952413 else 2131951645)
                        break
                    }
                }
                succeeded = false
            }
            // The flag is cleared again if it is still set. This matters only when the state
            // changed after the catch cleared it.
            if (!succeeded) {
                while (true) {
                    val value = status.value
                    if (value !is VideoStreamScreenState.RequiredSubscriptionLevel || !value.refreshing) {
                        break
                    }
                    if (status.compareAndSet(value, value.copy(refreshing = false))) {
                        break
                    }
                }
            } else {
                // On success no flag is cleared here. The reload gets a fresh one-second timer.
                interactor.reloadAfter(MinDelayTimer(1000L))
            }
        }
    }
}
