/*
 * UI event with one static instance, dispatched by EventSender for kind 0.
 */
package app.search;

public final class LoadingEvent extends UiEvent {
    public static final LoadingEvent instance;

    static {
        instance = new LoadingEvent();
    }
}
