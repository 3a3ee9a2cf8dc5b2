/*
 * Maps each BufferOverflow ordinal to a fixed case number so a switch can branch on an int:
 * SUSPEND to 1, DROP_LATEST to 2, DROP_OLDEST to 3.
 */
package app.channel;

import kotlinx.coroutines.channels.BufferOverflow;
public abstract class BufferOverflowMap {
    public static final int[] $SwitchMap$cc$BufferOverflow;

    static {
        // Sized by values().length so every ordinal indexes in range; any slot not set below stays
        // 0.
        int[] iArr = new int[BufferOverflow.values().length];
        // Each store has its own try, so a constant absent at run time leaves only its slot at 0.
        try {
            iArr[BufferOverflow.SUSPEND.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[BufferOverflow.DROP_LATEST.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[BufferOverflow.DROP_OLDEST.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$cc$BufferOverflow = iArr;
    }
}
