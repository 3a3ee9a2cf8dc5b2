/*
 * Maps each queue update onto the pager page in holder.v, keeping the page within its current
 * cycle of the repeated queue. It takes the player's index for the update and stops if the page
 * already shows that item. Otherwise it computes a target page and either calls holder.t at once
 * or launches a DelayedSwitch. lastIndex and job are refs owned by QueueStarter and shared across
 * calls.
 */
package app.sync4

import O.E_2
import app.download.PlaybackQueue
import app.download.PlayerController
import app.video.QueueItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import m0.Z_2
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class QueueSelector(
	private val account: PlaybackQueue,
	private val repository: PlayerController,
	private val holder: E_2,
	private val lastIndex: Ref.ObjectRef<Int?>,
	private val job: Ref.ObjectRef<Job?>,
	private val scope: CoroutineScope,
	private val limit: Z_2<Int?>,
) : suspend (QueueItem?) -> Unit {

	override suspend fun invoke(value: QueueItem?) {

		// only react to updates belonging to the managed queue
		if (this@QueueSelector.account !== this@QueueSelector.repository.queue) {

			// Clearing the index keeps a stale value from triggering the wrap rules later.
			this@QueueSelector.lastIndex.element = null

			return
		}

		val queueItem = value

		val index = if (queueItem != null) {

			val exo = this@QueueSelector.repository.exoPlayer

			val current = exo.V()

			// z1() is used only when the player's current item has an a that equals the update's
			// video url.
			if (current != null && current.a == queueItem.video.url) exo.z1() else null
		}
		else {
			null
		}

		if (index != null) {

			val currentPage = this@QueueSelector.holder.v.value

			if (index == this@QueueSelector.holder.v.value.mod(this@QueueSelector.account.items.size)) {

				// the pager already shows this item; just remember the index

				this@QueueSelector.lastIndex.element = index

				return
			}

			// Same cycle, new item: with size 5, page 12 and index 1, this gives 10 + 1 = 11.
			var newVideoIndex = (this@QueueSelector.holder.v.value / this@QueueSelector.account.items.size) * this@QueueSelector.account.items.size + index

			val previousIndex = this@QueueSelector.lastIndex.element

			// handle wrap edges: favor continuing the cycle

			val wrapDown = (
					previousIndex == this@QueueSelector.account.items.size - 1 &&
							index == 0
					)

			// With size 5, page 9, last index 4 and new index 0, the page 5 becomes 10, one page
			// forward instead of four back.
			if (wrapDown) {

				newVideoIndex = newVideoIndex + this@QueueSelector.account.items.size
			}
			else if (previousIndex == 0 && index == this@QueueSelector.account.items.size - 1) {

				newVideoIndex = newVideoIndex - this@QueueSelector.account.items.size
			}

			this@QueueSelector.lastIndex.element = index

			// short hops within the limit run in their own job, replacing the previous one

			val maxDelay = this@QueueSelector.limit.value

			var shouldDelay = false

			if (maxDelay != null) {

				val absDiff = abs(newVideoIndex - currentPage)

				// A null limit or a distance of zero applies the page directly.
				shouldDelay = absDiff in 1..maxDelay
			}

			if (shouldDelay) {

				// Cancelling first means only the newest pending switch survives.
				this@QueueSelector.job.element?.cancel(null)

				this@QueueSelector.job.element = this@QueueSelector.scope.launch(
					block = DelayedSwitch(this@QueueSelector.holder, newVideoIndex),
				)
			}
			else {

				this@QueueSelector.holder.t(newVideoIndex)
			}
		}
		else {

			// no current item matches the expected video; clear tracking

			this@QueueSelector.lastIndex.element = null
		}
	}
}
