/*
 * Builds a table indexed by VideoStreamChannelMessageType ordinal that numbers STREAM_START
 * through UNKNOWN from 1 to 8 in the order of the stores below, and leaves 0 for any constant not
 * stored.
 */
package app.json.deserializers;

import to.telnetor.android.data.network.models.VideoStreamChannelMessageType;

public abstract class VideoStreamChannelMessageTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$VideoStreamChannelMessageType;

    static {
        int[] is = new int[VideoStreamChannelMessageType.values().length];
        try {
            // A NoSuchFieldError from a constant missing at run time is swallowed, which leaves
            // only that slot at 0 while the later stores still run.
            is[VideoStreamChannelMessageType.STREAM_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoStreamChannelMessageType.STREAM_ONLINE_STATUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoStreamChannelMessageType.STREAM_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoStreamChannelMessageType.MESSAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoStreamChannelMessageType.PUBLIC_VIDEO_STREAM_CHAT_SETTINGS_UPDATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoStreamChannelMessageType.STREAM_LIKE_COUNTER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoStreamChannelMessageType.DELETE_MESSAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoStreamChannelMessageType.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Published once, after every store has run, through the static final field.
        $SwitchMap$to$telnetor$android$data$network$models$VideoStreamChannelMessageType = is;
    }
}
