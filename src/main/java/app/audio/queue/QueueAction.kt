package app.audio.queue

/**
 * Actions of the audio queue screen: ClickItem plays the tapped item, RemoveItem drops it.
 */
internal sealed class QueueAction
