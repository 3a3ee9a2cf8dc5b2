/*
 * Enumerates the four bottom navigation tabs, each paired with the route string that identifies
 * it; Companion exposes the NavItemLookup singleton, whose findByRoute maps a route back to its
 * tab.
 */
package app.jobs;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BottomNavTab {
    FEED("Feed"),
    /**
     * The MESSAGES route is "ChatList", not the constant's name, so lookups by route must use that
     * string.
     */
    MESSAGES("ChatList"),
    NOTIFICATIONS("Notifications"),
    SUBSCRIPTIONS("Subscriptions");


    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static final NavItemLookup Companion = NavItemLookup.INSTANCE;

    @NotNull
    private final String route;

    BottomNavTab(String str) {
        this.route = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getRoute() {
        return this.route;
    }
}
