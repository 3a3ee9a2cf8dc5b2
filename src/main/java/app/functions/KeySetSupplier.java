/*
 * Function0 that hands one event's map key set and the other event's item list to Z_2.e and
 * returns its result. Kind 0 uses firstMap with getFirstItems; any other kind uses secondMap with
 * getSecondItems.
 */
package app.functions;

import kotlin.collections.Z_2;
import kotlin.jvm.functions.Function0;

public final class KeySetSupplier implements Function0 {
    public final int kind;
    public final FirstEvent first;
    public final SecondEvent second;

    /**
     * The kind is the last constructor argument, after both events.
     */
    public KeySetSupplier(FirstEvent firstEvent, SecondEvent secondEvent, int i) {
        this.kind = i;
        this.first = firstEvent;
        this.second = secondEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        FirstEvent firstEvent = this.first;
        SecondEvent secondEvent = this.second;
        switch (i) {
            case 0:
                return Z_2.e(firstEvent.firstMap.keySet(), (Iterable) secondEvent.getFirstItems());
            default:
                return Z_2.e(firstEvent.secondMap.keySet(), (Iterable) secondEvent.getSecondItems());
        }
    }
}
