/*
 * Builds a table indexed by UserChannelMessageType ordinal that numbers nine constants from 1 to 9
 * in the order of the stores below, from STANDALONE_NOTIFY_COUNT to UNKNOWN.
 */
package app.json.deserializers;

import to.telnetor.android.data.network.models.UserChannelMessageType;

public abstract class UserChannelMessageTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$UserChannelMessageType;

    static {
        // The length comes from values(), so any ordinal of this enum indexes within bounds; a
        // constant with no store here reads 0.
        int[] is = new int[UserChannelMessageType.values().length];
        try {
            is[UserChannelMessageType.STANDALONE_NOTIFY_COUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserChannelMessageType.DIALOG_MESSAGE_COUNTERS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserChannelMessageType.BLACKLISTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserChannelMessageType.UNBLACKLISTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserChannelMessageType.VIDEO_COMPLETED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserChannelMessageType.CHAT_BAN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserChannelMessageType.CHAT_UNBAN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[UserChannelMessageType.USER_UPDATE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN gets its own case 9, which keeps it distinct from the 0 held by any constant
            // that has no store.
            is[UserChannelMessageType.UNKNOWN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$UserChannelMessageType = is;
    }
}
