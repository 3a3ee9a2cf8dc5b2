/*
 * Caches the result of one provider call. get() compares value with the UNINITIALIZED sentinel and
 * runs the initializer under the lock only while it is still unset; after that it returns the
 * stored result without locking.
 */
package app.lazy;

public final class LazyValue implements L8.a_2 {
    /**
     * A unique object is used rather than null, so a null result from the initializer is still
     * cached and never recomputed.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile L8.a_2 initializer;
    public volatile Object value = UNINITIALIZED;

    public LazyValue(L8.a_2 provider) {
        this.initializer = provider;
    }

    // Double-checked: the initializer runs once and is then released.
    @Override
    public final Object get() {
        Object result = this.value;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    result = this.initializer.get();
                    this.value = result;
                    this.initializer = null;
                }
            }
        }
        return result;
    }
}
