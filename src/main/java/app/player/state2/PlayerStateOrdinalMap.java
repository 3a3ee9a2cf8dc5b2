/*
 * Builds, once at class load, a table from each PlayerState ordinal to a case number from 1 to 4.
 * Each assignment catches NoSuchFieldError, so a constant missing at runtime leaves its entry at
 * 0. The array is sized by the current number of states, so any state not listed also maps to 0.
 */
package app.player.state2;

import player2.PlayerState;

public abstract class PlayerStateOrdinalMap {
    // Switch case numbers indexed by player state ordinal.
    public static final int[] $SwitchMap$player$PlayerState;

    static {
        int[] ordinals = new int[PlayerState.values().length];
        try {
            ordinals[PlayerState.ENDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PlayerState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PlayerState.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PlayerState.UNSTARTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$player$PlayerState = ordinals;
    }
}
