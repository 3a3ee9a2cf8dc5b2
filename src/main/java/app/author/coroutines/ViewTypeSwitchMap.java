/*
 * Builds a table from TargetType ordinals to case numbers for switch statements: MONEY maps to 1,
 * SUBSCRIBERS to 2, and every other ordinal stays 0.
 */
package app.author.coroutines;

import app.cache.entities.TargetType;

public abstract class ViewTypeSwitchMap {
    public static final int[] $SwitchMap$app$cache$entities$TargetType;

    // maps enum ordinals to switch case labels
    static {
        int[] mapping = new int[TargetType.values().length];
        try {
            mapping[TargetType.MONEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TargetType.SUBSCRIBERS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$cache$entities$TargetType = mapping;
    }
}
