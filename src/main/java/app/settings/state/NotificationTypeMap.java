/*
 * Maps each NotificationType ordinal to a case number from 1 to 7, built once when the class
 * loads, so a switch can branch on these numbers. Any ordinal that is not assigned keeps the array
 * default of 0.
 */
package app.settings.state;

import model.NotificationType;

public abstract class NotificationTypeMap {

    public static final int[] $SwitchMap$model$NotificationType;

    static {
        int[] ordinals = new int[NotificationType.values().length];
        // Each entry is set in its own try, so a constant missing from NotificationType at run
        // time, raising NoSuchFieldError, only leaves that slot at 0 instead of failing class
        // loading.
        try {
            ordinals[NotificationType.NEW_COMMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[NotificationType.NEW_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[NotificationType.NEW_REPLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[NotificationType.NEW_SUBSCRIBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[NotificationType.NEW_POST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[NotificationType.SERVICE_NEWS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[NotificationType.NEW_STREAM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$NotificationType = ordinals;
    }
}
