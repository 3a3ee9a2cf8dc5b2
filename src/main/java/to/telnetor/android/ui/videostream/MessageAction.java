package to.telnetor.android.ui.videostream;

import org.jetbrains.annotations.NotNull;

public enum MessageAction {

    REPLY,

    BLOCK_USER;

    /**
     * Built once from values() when the class loads.
     */
    private static final ra.a_2 entries = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return entries;
    }
}
