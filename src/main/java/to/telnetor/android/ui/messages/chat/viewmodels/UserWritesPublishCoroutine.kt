/*
 * Coroutine body that passes every value of writeState to UserWritesPublishCollector. With
 * collectLatest, a new value cancels a publish still running for the previous one.
 */
package to.telnetor.android.ui.messages.chat.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class UserWritesPublishCoroutine(
    private val outer: UserWrites
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.outer.writeState.collectLatest(UserWritesPublishCollector(this.outer))
    }

}
