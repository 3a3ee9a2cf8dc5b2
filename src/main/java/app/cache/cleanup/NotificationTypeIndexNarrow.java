/*
 * Builds a lookup once at class load that turns a NotificationType ordinal into a case number from
 * 1 to 6 for six types, and every other constant keeps 0. Each store sits in its own try, so a
 * constant absent from the NotificationType loaded at run time only leaves its slot at 0 and does
 * not break class initialization.
 */
package app.cache.cleanup;

import to.telnetor.android.domain.models.notifications.NotificationType;

public abstract class NotificationTypeIndexNarrow {
    public static final int[] $SwitchMap$to$telnetor$android$domain$models$notifications$NotificationType;

    static {
        int[] indexes = new int[NotificationType.values().length];
        try {
            indexes[NotificationType.new_reply.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.new_comment.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.new_post.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.dialog_message.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.dialog_message_stat.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[NotificationType.start_video_stream.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$domain$models$notifications$NotificationType = indexes;
    }
}
