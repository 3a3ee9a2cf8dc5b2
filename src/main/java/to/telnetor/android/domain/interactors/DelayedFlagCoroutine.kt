/*
 * Sets the holder's boolean state flow from a count: a positive count sets it true at once, while
 * zero or less clears it only after a one-second delay.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import app.tasks2.RenderTarget

class DelayedFlagCoroutine(
    private val holder: RenderTarget
) : suspend (Int) -> Unit {
    override suspend operator fun invoke(count: Int) {
        var flag = true
        // Nothing left: wait a second before clearing the flag
        if (count <= 0) {
            delay(1000L)
            flag = false
        }
        (holder.target as MutableStateFlow<Boolean>).value = flag
    }
}
