package lazylayout;

import runtime.MeasureCache;

/**
 * Item scope holding two measure caches.
 */
public final class LazyScrollState implements androidx.compose.foundation.lazy.a_2 {
    /**
     * Both caches are mutable and start null until assigned.
     */
    public MeasureCache measureCache;
    public MeasureCache prefetchCache;
}
