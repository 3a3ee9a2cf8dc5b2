/*
 * Holds four KeyedLambda values built once when the class loads. Each wraps a content lambda from
 * SearchPlaceholderContent or SearchLazyItemContent under its own fixed integer key, and all pass
 * false as the second argument.
 */
package app.search;

import composable.KeyedLambda;

public abstract class SearchDestinations {
    public static final KeyedLambda historyTab;
    public static final KeyedLambda resultsTab;
    public static final KeyedLambda filtersTab;
    public static final KeyedLambda settingsTab;

    static {
        historyTab = new KeyedLambda(SearchPlaceholderContent.textContent, false, -1311262029);
        resultsTab = new KeyedLambda(SearchPlaceholderContent.iconContent, false, -246381037);
        filtersTab = new KeyedLambda(SearchLazyItemContent.itemContent, false, 163838429);
        settingsTab = new KeyedLambda(SearchLazyItemContent.visibilityContent, false, 588288051);
    }
}
