/*
 * Forwards every get() call to the delegate field, which must be set before the first call or
 * get() throws NullPointerException.
 */
package app.lazy;

public final class DelegatingProvider implements L8.a_2 {
    public volatile L8.a_2 delegate = null;
    public z4.k_2 factoryOverride;
    public static final A8.j_2 defaultFactory = new A8.j_2(6);
    public static final z4.k_2 sharedFactory = new z4.k_2(2);

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
