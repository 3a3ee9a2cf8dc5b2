/*
 * Builds the same kind of ordinal-to-case-number lookup for eight types, in a different order.
 * Numbering starts with start_video_stream at 1, so new_reply gets 3 here but 1 in
 * NotificationTypeIndexNarrow, and a number from one table means nothing against the other. As
 * there, each store is guarded so a missing constant only leaves its slot at 0.
 */
package app.cache.cleanup;

import to.telnetor.android.domain.models.notifications.NotificationType;

public abstract class NotificationTypeIndexWide {
    public static final int[] $SwitchMap$to$telnetor$android$domain$models$notifications$NotificationType;

    static {
        // The array is sized from values(), so every ordinal is a valid index, and any constant
        // not listed below reads as 0.
        int[] indexes = new int[NotificationType.values().length];
        try {
            indexes[NotificationType.start_video_stream.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.new_comment.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.new_reply.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.new_post.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.dialog_message_stat.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.dialog_message.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.blacklist_add.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.video_completed.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$domain$models$notifications$NotificationType = indexes;
    }
}
