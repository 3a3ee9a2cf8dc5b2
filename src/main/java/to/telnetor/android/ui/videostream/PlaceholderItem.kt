package to.telnetor.android.ui.videostream

/**
 * The entry at the oldest end of the stream chat list (ChatMessagesManager keeps at most one);
 * the list shows it as a single "no content" line.
 */
object PlaceholderItem : Event
