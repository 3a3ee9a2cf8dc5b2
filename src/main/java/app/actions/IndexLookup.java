/*
 * Turns a numeric argument into a lookup on an enum entry list, and both kinds do the same thing.
 * The argument is converted with Number.intValue, so a Long or Double index is truncated; the
 * entry looked up is not returned, and invoke always yields null.
 */
package app.actions;

import kotlin.jvm.functions.Function1;

import kotlin.enums.EnumEntries;
import enums.EnumEntriesList;

public final class IndexLookup implements Function1 {
    public final int kind;
    public final EnumEntries source;

    /**
     * source must be an EnumEntriesList, because invoke casts it to that type before calling get.
     */
    public IndexLookup(EnumEntries source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object index) {
        switch (kind) {
            case 0:
                int rawIndex = ((Number)index).intValue();
                ((EnumEntriesList)this.source).get(rawIndex);
                break;
            default:
                rawIndex = ((Number)index).intValue();
                ((EnumEntriesList)this.source).get(rawIndex);
                break;
        }
        return null;
    }
}
