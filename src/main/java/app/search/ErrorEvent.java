/*
 * UI event exposed as one static instance, dispatched for kind 1.
 */
package app.search;

public final class ErrorEvent extends UiEvent {
    public static final ErrorEvent instance;

    static {
        instance = new ErrorEvent();
    }
}
