/*
 * Action marker holding one IncrementAction, fixed when the object is built.
 */
package app.events3;

public final class EventDelegate implements EventMarker {
    public final IncrementAction delegate;

    public EventDelegate(IncrementAction incrementAction) {
        this.delegate = incrementAction;
    }
}
