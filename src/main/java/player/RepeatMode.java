/*
 * Three repeat modes, off, one and all, with an entries list built once when the class loads.
 */
package player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum RepeatMode {
    OFF,
    ONE,
    ALL
    ;

    private static final EnumEntries<RepeatMode> $ENTRIES;

    @NotNull
    public static EnumEntries<RepeatMode> getEntries() {
        return $ENTRIES;
    }

    static {
        RepeatMode[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }
}
