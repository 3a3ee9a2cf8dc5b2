/*
 * Eight flags a subscription can carry, such as owner, canceled, trial or deleted; getEntries
 * returns them in declaration order from a list built once.
 */
package app.cache.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SubscriptionFlag {
    IS_OWNER,
    IS_CANCELED,
    IS_PURCHASED,
    IS_ARCHIVED,
    IS_TRIAL,
    IS_DELETED,
    IS_DISCORD,
    IS_TELEGRAM;

    private static final EnumEntries<SubscriptionFlag> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SubscriptionFlag> getEntries() {
        return ENTRIES;
    }
}
