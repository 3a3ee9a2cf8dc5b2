/*
 * Defines the two answer validation errors, with an entries list built once from values() when the
 * class loads.
 */
package answers;

import kotlin.enums.EnumEntries;
import org.jetbrains.annotations.NotNull;

public enum AnswerError {
    EMPTY_ANSWER,
    DUPLICATE_ANSWER;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
