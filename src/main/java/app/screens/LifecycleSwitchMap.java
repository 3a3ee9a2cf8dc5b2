/*
 * Builds a table from Lifecycle.Event ordinals to switch case numbers, where ON_PAUSE maps to 1
 * and every other event stays 0.
 */
package app.screens;

import androidx.lifecycle.Lifecycle;

// Ordinal lookup for switching over lifecycle events
public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // If the constant is missing at runtime, the catch leaves its slot at 0 instead of failing
        // class initialization.
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
