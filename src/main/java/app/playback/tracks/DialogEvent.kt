package app.playback.tracks

/** What a player settings sheet reports to its MultiplexHandler. */
abstract class DialogEvent

/** SpeedSheet's report: the playback speed just applied. */
data class SpeedSelected(val speed: Float) : DialogEvent()
