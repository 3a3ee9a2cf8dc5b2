/*
 * Maps each MessageAction ordinal to a case number: REPLY to 1, BLOCK_USER to 2, and 0 for any
 * other constant.
 */
package to.telnetor.android.ui.videostream;

// Ordinal lookup table used by switches over MessageAction.
public abstract class ActionSwitchMap {

    public static final int[] $SwitchMap$to$telnetor$android$ui$videostream$MessageAction;

    static {
        int[] ordinals = new int[MessageAction.values().length];
        // Each entry is filled in its own try, so a missing constant leaves its slot at 0 instead
        // of failing class initialisation.
        try {
            ordinals[MessageAction.REPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[MessageAction.BLOCK_USER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$ui$videostream$MessageAction = ordinals;
    }
}
