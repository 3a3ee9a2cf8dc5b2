/*
 * Minimal chat record stored as "Chats", holding a local row id, an owner id and a server id, and
 * exposing them through the ChatRecord and EntityId accessors.
 */
package app.cache.entities;

public final class ChatEntity implements ChatRecord {
    /**
     * Not final because set_id replaces it; ownerId and serverId stay fixed after construction.
     */
    public long localId;
    public final long ownerId;
    public final String serverId;

    public ChatEntity(long localId, long ownerId, String serverId) {
        this.localId = localId;
        this.serverId = serverId;
        this.ownerId = ownerId;
    }

    @Override // app.cache.entities.ChatRecord
    public final long getOwnerId() {
        return this.ownerId;
    }

    @Override
    public final String getEntityType() {
        return "Chats";
    }

    @Override
    public final String getServerId() {
        return this.serverId;
    }

    @Override
    public final long get_id() {
        return this.localId;
    }

    @Override
    public final void set_id(long id) {
        this.localId = id;
    }
}
