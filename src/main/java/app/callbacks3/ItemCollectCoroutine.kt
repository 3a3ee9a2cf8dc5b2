/*
 * Wraps the item and action in a SwitchLambda with selector 15, then passes it to the repository.
 */
package app.callbacks3

import app.dispatch.SwitchLambda

class ItemCollectCoroutine(
    private val repository: PlaybackProgressHolder,
    private val action: ItemAction,
) {
    suspend operator fun invoke(item: ValueHolder) {
        repository(SwitchLambda(item, 15, action))
    }
}
