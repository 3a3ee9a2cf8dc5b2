/*
 * Suspends while collecting the controller's ready events, handing each to an EventHandler built
 * from the number 12 and the given channel.
 */
package app.videoview

import app.channel.MutableChannel
import app.reactions.EventHandler

internal class CollectStateContinuation(
	private val viewModel: PlayerInputController,
	private val collector: MutableChannel<Any?>,
) {
	suspend operator fun invoke() {
		viewModel.readyEventsReader.collect(EventHandler(12, collector))
	}
}
