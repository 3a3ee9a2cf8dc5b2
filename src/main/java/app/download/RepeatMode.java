/*
 * Three repeat modes, each with a player code. The codes do not follow declaration order: ALL maps
 * to 2 and ONE maps to 1.
 */
package app.download;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum RepeatMode {
    OFF(0),
    ALL(2),
    ONE(1);

    /**
     * entries wraps values() once, when the class loads.
     */
    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final PlayerModeCompanion Companion = new PlayerModeCompanion();
    private final int playerCode;

    RepeatMode(int playerCode) {
        this.playerCode = playerCode;
    }

    @NotNull
    public static EnumEntries getEntries() { return entries; }

    public final int getPlayerCode() {
        return this.playerCode;
    }
}
