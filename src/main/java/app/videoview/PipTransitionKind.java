package app.videoview;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a single constant. The entries list is built once from values().
 */
public enum PipTransitionKind {

    TRANSITION_TO_PIP_SCREEN;

    private static final ra.a_2 $ENTRIES = M5.n.z(values());

    @NotNull
    public static ra.a_2 getEntries() {
        return $ENTRIES;
    }
}
