/*
 * Function2 that returns an enum set with one element removed or added, without modifying the set
 * passed in. The first argument is ignored; the set arrives as the second and may be null. When no
 * change is needed, the same set instance is returned rather than a copy.
 */
package app.common.state;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class EnumSetUpdater implements Function2 {
    // Variant 0 removes the element (null once the set would be empty); any other variant adds it.
    public final int variant;
    public final Enum element;

    public EnumSetUpdater(Enum value, int i) {
        this.variant = i;
        this.element = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Set of;
        switch (this.variant) {
            case 0:
                Set set2 = (Set) obj2;
                if (set2 != null) {
                    // Element absent: there is nothing to remove, so the input comes back
                    // unchanged.
                    if (!set2.contains(this.element)) {
                        of = set2;
                        break;
                    }
                    int size = set2.size();
                    Enum toRemove = this.element;
                    // With the element present, size 1 means the set is exactly that element and
                    // the result falls through to null. Example: {A, B} minus A gives a new {B};
                    // {A} minus A gives null.
                    if (size != 1) {
                        // EnumSet.copyOf on a general collection throws on an empty one, which
                        // cannot occur here because size is at least 2.
                        EnumSet copyOf = EnumSet.copyOf((Collection) set2);
                        copyOf.remove(toRemove);
                        of = copyOf;
                        break;
                    }
                }
                // A null input set also reaches this line, so removing from null gives null.
                of = null;
                break;
            default:
                Set set = (Set) obj2;
                Enum toAdd = this.element;
                if (set == null) {
                    // A null set counts as empty: adding A to null gives {A}.
                    of = EnumSet.of(toAdd);
                    break;
                } else if (set.contains(toAdd)) {
                    of = set;
                    break;
                } else {
                    // The copy leaves the caller's set untouched; {A} plus B returns a new {A, B}.
                    of = EnumSet.copyOf((Collection) set);
                    of.add(toAdd);
                    break;
                }
        }
        return of;
    }
}
