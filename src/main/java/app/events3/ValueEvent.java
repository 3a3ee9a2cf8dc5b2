/*
 * Action that stores one EmptyEvent reference given at construction.
 */
package app.events3;

public final class ValueEvent implements Action {
    public final EmptyEvent inner;

    public ValueEvent(EmptyEvent emptyEvent) {
        this.inner = emptyEvent;
    }
}
