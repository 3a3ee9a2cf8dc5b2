/*
 * Builds a lookup table from ChatMessageAction ordinals to case numbers: REPLY gives 1, BLOCK_USER
 * gives 2, and every other constant keeps 0.
 */
package to.telnetor.android.ui.videostream;

public abstract class VideoStreamActionMapping {
    public static final int[] $SwitchMap$to$telnetor$android$ui$videostream$ChatMessageAction;

    static {
        int[] ordinals = new int[ChatMessageAction.values().length];
        // A constant missing at run time raises NoSuchFieldError; catching it leaves that slot at
        // 0 and lets the table still build.
        try {
            ordinals[ChatMessageAction.REPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ChatMessageAction.BLOCK_USER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$ui$videostream$ChatMessageAction = ordinals;
    }
}
