/*
 * Collects the controller's queueUpdates with collectLatest and hands each value to a single
 * QueueSelector. collectLatest cancels a selector that is still running when a newer update
 * arrives.
 */
package app.sync4

import O.E_2
import app.download.PlaybackQueue
import app.download.PlayerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import m0.Z_2
import kotlin.jvm.internal.Ref

class QueueStarter(
	private val repository: PlayerController,
	private val account: PlaybackQueue,
	private val holder: E_2,
	private val limit: Z_2<Int?>,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {

		// These refs are created fresh on each run, so every update in one collection shares them,
		// but separate runs do not.
		val lastIndex = Ref.ObjectRef<Int?>()
		val job = Ref.ObjectRef<Job?>()

		this@QueueStarter.repository.queueUpdates.collectLatest(
			QueueSelector(
				account = this@QueueStarter.account,
				repository = this@QueueStarter.repository,
				holder = this@QueueStarter.holder,
				lastIndex = lastIndex,
				job = job,
				scope = scope,
				limit = this@QueueStarter.limit,
			),
		)
	}
}
