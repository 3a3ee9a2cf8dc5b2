/*
 * Cached notification row stored as "Notifications", holding the event type and time, read and
 * deleted state, and optional author, post, comment, aggregation and blog details. Its toString
 * builds a debug string of every field in a fixed order, using StringFormats for the opening id
 * part and HashUtils for some field pairs.
 */
package app.cache.entities;

import app.blog.model.NotificationType;
import app.collectors.HashUtils;
import entity.ServerEntity;
import util.StringFormats;

public final class NotificationEntity extends ServerEntity {
    /**
     * These object-typed fields have no initial value and stay null until set; the plain append
     * calls in toString print them as "null".
     */
    public String aggregationId;
    public String aggregationType;
    public String blogServerId;
    public Long authorId;
    public Integer commentAggregationCount;
    public Long commentServerId;
    public String commentData;
    public long eventTime;
    public boolean isDeleted;
    public boolean isRead;
    public String postData;
    public String postId;
    public String postSlug;
    public String postTitle;
    public String postTeaserData;
    /**
     * Starts as UNKNOWN rather than null, so a newly built entity already has a non-null type.
     */
    public NotificationType type = NotificationType.UNKNOWN;

    public NotificationEntity() {
        super(0);
    }

    @Override
    public final String getEntityType() {
        return "Notifications";
    }

    @Override
    public final String toString() {
        // Each field is read into a local first, and the appends below use only these copies.
        long id = get_id();
        String serverId = getServerId();
        NotificationType type = this.type;
        long eventTime = this.eventTime;
        boolean isRead = this.isRead;
        Long authorId = this.authorId;
        String postId = this.postId;
        String postTitle = this.postTitle;
        String postTeaserData = this.postTeaserData;
        String postData = this.postData;
        Long commentServerId = this.commentServerId;
        String commentData = this.commentData;
        Integer commentAggregationCount = this.commentAggregationCount;
        boolean isDeleted = this.isDeleted;
        String aggregationId = this.aggregationId;
        String aggregationType = this.aggregationType;
        String blogServerId = this.blogServerId;
        // Starts the builder from the id, the opening prefix, the serverId label and serverId;
        // every later step appends to this same builder.
        StringBuilder beginLongRecord = StringFormats.beginLongRecord(id, "NotificationEntity(_id=", ", serverId=", serverId);
        beginLongRecord.append(", entityType=");
        // The entity type is written as a literal instead of calling getEntityType, so it has to
        // be kept in step with that method by hand.
        beginLongRecord.append("'Notifications'");
        beginLongRecord.append(", type=");
        beginLongRecord.append(type);
        beginLongRecord.append(", eventTime=");
        beginLongRecord.append(eventTime);
        beginLongRecord.append(", isRead=");
        beginLongRecord.append(isRead);
        beginLongRecord.append(", authorId=");
        beginLongRecord.append(authorId);
        beginLongRecord.append(", postId=");
        beginLongRecord.append(postId);
        // appendFields takes the builder and two label/value pairs, here postTitle and
        // postTeaserData, in that order.
        HashUtils.appendFields(beginLongRecord, ", postTitle=", postTitle, ", postTeaserData=", postTeaserData);
        beginLongRecord.append(", postData=");
        beginLongRecord.append(postData);
        beginLongRecord.append(", commentServerId=");
        beginLongRecord.append(commentServerId);
        beginLongRecord.append(", commentData=");
        beginLongRecord.append(commentData);
        beginLongRecord.append(", commentAggregationCount=");
        beginLongRecord.append(commentAggregationCount);
        beginLongRecord.append(", isDeleted=");
        beginLongRecord.append(isDeleted);
        beginLongRecord.append(", aggregationId=");
        beginLongRecord.append(aggregationId);
        // The same helper adds the last two fields before the closing parenthesis.
        HashUtils.appendFields(beginLongRecord, ", aggregationType=", aggregationType, ", blogServerId=", blogServerId);
        beginLongRecord.append(")");
        return beginLongRecord.toString();
    }
}
