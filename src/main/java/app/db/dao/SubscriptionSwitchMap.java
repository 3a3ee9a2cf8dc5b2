/*
 * Builds a table that turns each SubscriptionType constant into a case number by its ordinal: none
 * 1, paid 2, follow 3, level 4. Unlisted constants read 0, and a constant absent at run time is
 * skipped by its catch instead of breaking class loading.
 */
package app.db.dao;

import app.cache.entities.SubscriptionType;

public abstract class SubscriptionSwitchMap {
    public static final int[] $SwitchMap$app$cache$entities$SubscriptionType = new int[SubscriptionType.values().length];

    static {
        try {
            $SwitchMap$app$cache$entities$SubscriptionType[SubscriptionType.none.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$cache$entities$SubscriptionType[SubscriptionType.paid.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$cache$entities$SubscriptionType[SubscriptionType.follow.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$cache$entities$SubscriptionType[SubscriptionType.level.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
