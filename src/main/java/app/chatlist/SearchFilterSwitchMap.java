/*
 * Fills, at class load, an array indexed by SearchFilter ordinal for switch statements to use.
 */
package app.chatlist;

// Maps search filters to the case numbers used by switch statements
public abstract class SearchFilterSwitchMap {
    public static final int[] $SwitchMap$app$chatlist$SearchFilter;

    static {
        // The none filter is never assigned here, so it keeps 0 and reaches a switch's default
        // branch.
        int[] map = new int[SearchFilter.values().length];
        try {
            map[SearchFilter.search.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SearchFilter.not_subscriptions.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SearchFilter.not_message.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$chatlist$SearchFilter = map;
    }
}
