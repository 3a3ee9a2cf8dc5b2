package media.links

/**
 * Events of the media-link input handled by MediaLinksViewModel.onEvent: Click picks a type with no
 * URL, UrlInput replaces the typed URL, Confirm checks it against the white list, Dismiss closes.
 */
sealed class MediaLinksEvent

object Confirm : MediaLinksEvent()

object Dismiss : MediaLinksEvent()

/** Signals on MediaLinksViewModel.eventFlow: nothing yet, a link was chosen, the input was closed. */
object FirstEvent

object Completed

object Dismissed
