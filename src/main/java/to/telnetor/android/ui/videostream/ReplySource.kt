/*
 * Holds the author id, name and optional avatar URL, built directly or from a Message.
 */
package to.telnetor.android.ui.videostream

data class ReplySource(val authorId: Long, val authorName: String, val avatarUrl: String?) {
    constructor(source: Message) : this(source.authorId, source.authorName, source.avatarUrl)
}
