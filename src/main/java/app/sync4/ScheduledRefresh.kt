/*
 * Watches the Compose state holder.v through snapshotFlow and passes each new page, together with
 * the queue and the holder, to the controller's selectPage.
 */
package app.sync4

import O.E_2
import androidx.compose.runtime.snapshotFlow
import app.download.PlaybackQueue
import app.download.PlayerController
import kotlinx.coroutines.CoroutineScope

class PageSync(
	private val holder: E_2,
	private val account: PlaybackQueue,
	private val repository: PlayerController,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {

		// hand every page the pager settles on over to the player
		snapshotFlow { this@PageSync.holder.v.value }
			.collect { page ->

				this@PageSync.repository.selectPage(this@PageSync.account, this@PageSync.holder, page)
			}
	}
}
