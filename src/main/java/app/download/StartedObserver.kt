package app.download

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Fires only on a false-to-true change, so each start of the item is reported once.
 */
class StartedObserver(
	initialValue: Boolean,
	private val player: TelnetorAudioPlayer,
	private val item: PlaybackItem,
) : ObservableProperty<Boolean>(initialValue) {
	override fun afterChange(
		property: KProperty<*>,
		oldValue: Boolean,
		newValue: Boolean,
	) {
		if (!oldValue && newValue) {
			player.audioInteractor.onAudioStarted(item.audio.audioFile)
		}
	}
}
