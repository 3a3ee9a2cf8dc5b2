/*
 * Action holding one EmptyEvent reference, set once in the constructor.
 */
package app.events3;

public final class WrappedEvent implements Action {
    public final EmptyEvent inner;

    public WrappedEvent(EmptyEvent emptyEvent) {
        this.inner = emptyEvent;
    }
}
