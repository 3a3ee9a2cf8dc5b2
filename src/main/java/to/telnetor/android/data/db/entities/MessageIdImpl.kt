/*
 * Minimal MessageId carrying only the local id, numeric server id and string server id.
 */
package to.telnetor.android.data.db.entities

class MessageIdImpl(
    override var _id: Long,
    override val intServerId: Long,
    override val serverId: String?
): MessageId {
    override val entityType: String
        get() = "Chats"
}
