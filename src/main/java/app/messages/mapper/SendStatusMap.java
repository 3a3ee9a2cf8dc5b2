/*
 * Maps each SendStatus ordinal to a small case number for switch statements: SENDING gives 1,
 * ERROR gives 2, and every other status stays 0.
 */
package app.messages.mapper;

import app.chat.SendStatus;

public abstract class SendStatusMap {
    public static final int[] $SwitchMap$app$chat$SendStatus;

    static {
        int[] iArr = new int[SendStatus.values().length];
        try {
            iArr[SendStatus.SENDING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SendStatus.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$chat$SendStatus = iArr;
    }
}
