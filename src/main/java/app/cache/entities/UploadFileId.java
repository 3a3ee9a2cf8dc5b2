/*
 * Identity of an uploaded file stored as "UploadFiles": a server id fixed at construction and a
 * local id that set_id can replace.
 */
package app.cache.entities;

import entity.EntityId;
import util.StringFormats;

public final class UploadFileId implements EntityId {
    public long localId;
    public final String serverId;

    /**
     * Takes serverId first and localId second, the reverse of the order ChatEntity's constructor
     * uses.
     */
    public UploadFileId(String serverId, long localId) {
        this.localId = localId;
        this.serverId = serverId;
    }

    @Override
    public final String getEntityType() {
        return "UploadFiles";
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

    @Override
    public final String toString() {
        // The printed label is UploadFileIdImpl, and only the two ids appear.
        StringBuilder beginLongRecord = StringFormats.beginLongRecord(this.localId, "UploadFileIdImpl(_id=", ", serverId=", this.serverId);
        beginLongRecord.append(")");
        return beginLongRecord.toString();
    }
}
