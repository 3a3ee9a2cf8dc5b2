/*
 * A coroutine body launched by QueueSelector that only calls holder.g with the index it was built
 * with.
 */
package app.sync4

import O.E_2
import kotlinx.coroutines.CoroutineScope

class DelayedSwitch(
	private val holder: E_2,
	private val index: Int,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {

		this@DelayedSwitch.holder.g(this@DelayedSwitch.index)
	}
}
