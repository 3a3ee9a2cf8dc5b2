/*
 * Builds a table indexed by EventType ordinal that gives POST_NEW, POST_COMMENT_NEW,
 * POST_COMMENT_NEW_REPLY, VIDEO_STREAM_START and UNKNOWN the case numbers 1 to 5 in that order;
 * any constant not listed keeps 0, so UNKNOWN's own 5 stays distinct from it.
 */
package app.json.deserializers;

import notifications.EventType;

public abstract class EventTypeSwitchMap {
    public static final int[] $SwitchMap$notifications$EventType;

    static {
        int[] is = new int[EventType.values().length];
        try {
            is[EventType.POST_NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[EventType.POST_COMMENT_NEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[EventType.POST_COMMENT_NEW_REPLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[EventType.VIDEO_STREAM_START.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[EventType.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$notifications$EventType = is;
    }
}
