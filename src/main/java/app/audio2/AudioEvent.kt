package app.audio2

/**
 * Events of the audio list screens: ClickItem (tap on an item of the list) and Remove.
 */
sealed class AudioEvent
