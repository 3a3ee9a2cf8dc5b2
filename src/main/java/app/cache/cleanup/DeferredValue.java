/*
 * Computes a value on demand that depends on kind. Kind 0 formats the list size with nextLevel[
 * and ], and kind 1 makes a FixedArray of that size.
 */
package app.cache.cleanup;

import values.ValueProvider;

import app.core.StringUtils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import collections.FixedArray;

public final class DeferredValue implements Function0 {
    public final int kind;
    public final ArrayList items;

    public DeferredValue(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return StringUtils.formatIndex(items.size(), "nextLevel[", "]");
            case 1:
                return new FixedArray(items.size());
            default:
                // Any other kind needs a non-empty list whose first element is a ValueProvider, or
                // the get or the cast throws.
                return ((ValueProvider) items.get(0)).getValue();
        }
    }
}
