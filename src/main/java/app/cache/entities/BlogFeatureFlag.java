/*
 * Lists the yes/no features a blog can have, with getEntries exposing them as Kotlin EnumEntries
 * for iteration.
 */
package app.cache.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BlogFeatureFlag {
    HAS_SUBSCRIPTION_LEVELS,
    IS_RSS_FEED_ENABLED,
    IS_READ_ONLY,
    IS_BLACK_LISTED,
    IS_SUBSCRIBED,
    IS_TOTAL_BANED,
    IS_OWNER,
    HAS_TARGETS,
    IS_ALIEN;

    /**
     * Built once from values(), so every getEntries call returns the same list in declaration
     * order.
     */
    private static final EnumEntries<BlogFeatureFlag> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BlogFeatureFlag> getEntries() {
        return ENTRIES;
    }
}
