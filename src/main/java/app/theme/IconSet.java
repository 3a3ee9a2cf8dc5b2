/*
 * Holds fourteen int ids as an immutable value with field-by-field equality, hashing and a
 * readable dump. Alias getters let several names resolve to one id.
 */
package app.theme;

import app.collectors.HashUtils;

public final class IconSet {
    public final int subscribers;
    public final int messages;
    public final int refreshApp;
    public final int connection;
    public final int emptyFeed;
    public final int notices;
    public final int attention;
    public final int messagesAlert;
    public final int illustrationVideo;
    public final int illustrationAudio;
    public final int notFoundIcon;
    public final int logo;
    public final int illustrationLock;
    public final int storageAccess;

    /**
     * Every parameter is an int, so swapping two of them still compiles. This parameter order, not
     * the field declaration order, is the one callers must follow.
     */
    public IconSet(int attention, int connection, int emptyFeed, int illustrationAudio, int illustrationVideo, int notFoundIcon, int notices, int refreshApp, int storageAccess, int subscribers, int logo, int messages, int messagesAlert, int illustrationLock) {
        this.attention = attention;
        this.connection = connection;
        this.emptyFeed = emptyFeed;
        this.illustrationAudio = illustrationAudio;
        this.illustrationVideo = illustrationVideo;
        this.notFoundIcon = notFoundIcon;
        this.notices = notices;
        this.refreshApp = refreshApp;
        this.storageAccess = storageAccess;
        this.subscribers = subscribers;
        this.logo = logo;
        this.messages = messages;
        this.messagesAlert = messagesAlert;
        this.illustrationLock = illustrationLock;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconSet)) {
            return false;
        }
        IconSet iconSet = (IconSet) obj;
        // Two sets are equal only when all fourteen fields match.
        return this.attention == iconSet.attention && this.connection == iconSet.connection && this.emptyFeed == iconSet.emptyFeed && this.illustrationAudio == iconSet.illustrationAudio && this.illustrationVideo == iconSet.illustrationVideo && this.notFoundIcon == iconSet.notFoundIcon && this.notices == iconSet.notices && this.refreshApp == iconSet.refreshApp && this.storageAccess == iconSet.storageAccess && this.subscribers == iconSet.subscribers && this.logo == iconSet.logo && this.messages == iconSet.messages && this.messagesAlert == iconSet.messagesAlert && this.illustrationLock == iconSet.illustrationLock;
    }

    // Names the composables read these drawables under (AppTheme.icons.error ...).
    public int getError() { return attention; }
    public int getNoConnection() { return connection; }
    public int getNotFound() { return notFoundIcon; }
    /**
     * getNoVideos and getVideoStream both return illustrationVideo, so changing that one field
     * changes both names.
     */
    public int getNoVideos() { return illustrationVideo; }
    public int getVideoStream() { return illustrationVideo; }
    public int getEmptyAudio() { return illustrationAudio; }
    /**
     * getEmptyContent, getEmptyState and getPlaceholder all resolve to emptyFeed.
     */
    public int getEmptyContent() { return emptyFeed; }
    public int getEmptyState() { return emptyFeed; }
    public int getEmptyNotifications() { return notices; }
    public int getPlaceholder() { return emptyFeed; }

    public final int hashCode() {
        // Seeds with attention times 31 (Integer.hashCode returns the int itself, so attention 2
        // seeds 62). It then folds the twelve fields from connection to messagesAlert through
        // HashUtils.hashInt in constructor order and adds illustrationLock last. A field added to
        // equals must be added here too, so equal sets keep equal hashes.
        return Integer.hashCode(this.illustrationLock) + HashUtils.hashInt(this.messagesAlert, HashUtils.hashInt(this.messages, HashUtils.hashInt(this.logo, HashUtils.hashInt(this.subscribers, HashUtils.hashInt(this.storageAccess, HashUtils.hashInt(this.refreshApp, HashUtils.hashInt(this.notices, HashUtils.hashInt(this.notFoundIcon, HashUtils.hashInt(this.illustrationVideo, HashUtils.hashInt(this.illustrationAudio, HashUtils.hashInt(this.emptyFeed, HashUtils.hashInt(this.connection, Integer.hashCode(this.attention) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // Prints under the label Icons, not IconSet, in constructor order, for example
        // Icons(attention=1, connection=2, ..., illustrationLock=14).
        StringBuilder builder = new StringBuilder("Icons(attention=").append(this.attention).append(", connection=").append(this.connection).append(", emptyFeed=");
        builder.append(this.emptyFeed).append(", illustrationAudio=").append(this.illustrationAudio).append(", illustrationVideo=");
        builder.append(this.illustrationVideo).append(", notFoundIcon=").append(this.notFoundIcon).append(", notices=");
        builder.append(this.notices).append(", refreshApp=").append(this.refreshApp).append(", storageAccess=");
        builder.append(this.storageAccess).append(", subscribers=").append(this.subscribers).append(", logo=");
        builder.append(this.logo).append(", messages=").append(this.messages).append(", messagesAlert=");
        builder.append(this.messagesAlert);
        builder.append(", illustrationLock=");
        builder.append(this.illustrationLock);
        builder.append(")");
        return builder.toString();
    }
}
