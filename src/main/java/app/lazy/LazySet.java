/*
 * Builds a set lazily from the providers in sources. The first get() calls get() on each one,
 * stores the results and clears sources, and every later call returns an unmodifiable view of the
 * stored set. sources must be set before that first call.
 */
package app.lazy;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySet implements L8.a_2 {
    public volatile Set values = null;
    public volatile Set sources = null;

    // Resolves all source providers on first access, then drops them.
    @Override
    public final Object get() {
        if (this.values == null) {
            synchronized (this) {
                if (this.values == null) {
                    Set filled = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        Iterator it = this.sources.iterator();
                        while (it.hasNext()) {
                            filled.add(((L8.a_2) it.next()).get());
                        }
                        // Assigned only once the set is full, so readers that skip the lock never
                        // see a partly filled set.
                        this.values = filled;
                        this.sources = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(this.values);
    }
}
