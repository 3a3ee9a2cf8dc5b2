/*
 * Immutable holder for one LifecycleSource reference, fixed at construction.
 */
package app.lifecycle;

public final class LifecycleHolder {
    public final LifecycleSource source;

    public LifecycleHolder(LifecycleSource lifecycleSource) {
        this.source = lifecycleSource;
    }
}
