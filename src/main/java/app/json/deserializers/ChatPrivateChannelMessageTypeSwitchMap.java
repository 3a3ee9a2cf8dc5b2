/*
 * Builds a table as long as ChatPrivateChannelMessageType.values() in which only the ordinal of
 * DIALOG_CHATMATE_ACTION maps to 1; every other slot keeps the default 0.
 */
package app.json.deserializers;

import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessageType;

public abstract class ChatPrivateChannelMessageTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$ws$ChatPrivateChannelMessageType;

    static {
        int[] is = new int[ChatPrivateChannelMessageType.values().length];
        try {
            is[ChatPrivateChannelMessageType.DIALOG_CHATMATE_ACTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$ws$ChatPrivateChannelMessageType = is;
    }
}
