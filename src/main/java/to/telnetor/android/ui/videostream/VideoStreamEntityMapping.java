package to.telnetor.android.ui.videostream;

/**
 * Builds a lookup table from VideoStreamTab ordinals to case numbers: ABOUT_STREAM gives 1, CHAT
 * gives 2, and other tabs keep 0. A NoSuchFieldError for a missing constant is ignored.
 */
public abstract class VideoStreamEntityMapping {
    public static final int[] $SwitchMap$to$telnetor$android$ui$videostream$VideoStreamTab;

    static {
        int[] ordinals = new int[VideoStreamTab.values().length];
        try {
            ordinals[VideoStreamTab.ABOUT_STREAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VideoStreamTab.CHAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$ui$videostream$VideoStreamTab = ordinals;
    }
}
