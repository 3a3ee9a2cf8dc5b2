/*
 * Tells a preview started by a click apart from one started automatically, using two constants.
 */
package app.videoview;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum PreviewTriggerType {
    PREVIEW_CLICK,
    AUTO;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
