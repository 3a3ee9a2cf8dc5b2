/*
 * Fills, once when the class initialises, a table indexed by ChatChannelMessageType ordinal.
 * DIALOG_MESSAGE, DIALOG_MESSAGE_READ and DIALOG_DELETE_MESSAGE get case numbers 1, 2 and 3, and
 * every other ordinal keeps the int default 0, so a switch can branch on plain ints.
 */
package app.json.deserializers;

import to.telnetor.android.data.network.models.ws.ChatChannelMessageType;

public abstract class ChatChannelMessageTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$ws$ChatChannelMessageType;

    static {
        int[] is = new int[ChatChannelMessageType.values().length];
        try {
            is[ChatChannelMessageType.DIALOG_MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ChatChannelMessageType.DIALOG_MESSAGE_READ.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ChatChannelMessageType.DIALOG_DELETE_MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$ws$ChatChannelMessageType = is;
    }
}
