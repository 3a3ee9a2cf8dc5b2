package lists;

import app.enums.EnumEntries;
import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

public enum ListType {
    unordered, ordered;

    /**
     * Built once from values(), so the entries keep the declaration order: unordered, then
     * ordered.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = ComposeHelpers.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
