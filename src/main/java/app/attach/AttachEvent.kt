package app.attach

// Events the attach menu's screen sends to AttachViewModel.
abstract class AttachEvent

/**
 * The result of a file or media picker; files is the list the picker returned (it may be empty).
 */
class FilesPickedEvent(val files: List<*>?) : AttachEvent()
