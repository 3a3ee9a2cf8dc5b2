/*
 * Two feed filter choices, each carrying an integer title resource id and a string label for
 * automated tests. entries is built once from values(), so it lists AvailableMe first and All
 * second, in declaration order.
 */
package app.feed;

public enum FeedFilter {
    AvailableMe(2131952076, "btn_feed_filter_available"),
    All(2131952075, "btn_feed_filter_all");
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int titleResId;
    private final String autoTest;

    FeedFilter(int i, String str) {
        this.titleResId = i;
        this.autoTest = str;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getAutoTest() {
        return this.autoTest;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }
}
