package app.attach;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;

import app.ui.compose2.ComposeHelpers;

public enum AttachmentKind {
    NONE,
    IMAGE,
    FILE,
    AUDIO,
    VIDEO,
    POLL;

    /**
     * Built once from values() in declaration order, with NONE first. getEntries returns this same
     * object on every call.
     */
    private static final EnumEntries $ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
