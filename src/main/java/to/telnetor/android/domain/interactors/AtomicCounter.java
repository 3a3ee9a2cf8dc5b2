/*
 * Wraps one AtomicInteger, starting at zero, exposed as a public final field.
 */
package to.telnetor.android.domain.interactors;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {
    public final AtomicInteger counter = new AtomicInteger(0);
}
