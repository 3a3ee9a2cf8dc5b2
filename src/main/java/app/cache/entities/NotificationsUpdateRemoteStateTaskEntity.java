/*
 * Cached record, stored as "NotificationsUpdateRemoteStateTask", that pairs a server id with a
 * Flags32 set of NotificationAction values.
 */
package app.cache.entities;

import app.blog.model.NotificationAction;
import app.storage2.Flags32;
import entity.ServerEntity;

public final class NotificationsUpdateRemoteStateTaskEntity extends ServerEntity {
    /**
     * Starts as an empty set over NotificationAction for each new entity.
     */
    public Flags32 tasks = new Flags32(NotificationAction.class);

    public NotificationsUpdateRemoteStateTaskEntity() {
        super(0);
    }

    @Override
    public final String getEntityType() {
        return "NotificationsUpdateRemoteStateTask";
    }

    @Override
    public final String toString() {
        // Prints only serverId and the tasks set, not the local id.
        return "NotificationUpdateRemoteStateTaskEntity(serverId=" + getServerId() + ", tasks=" + this.tasks + ")";
    }
}
