/*
 * UI event with a single static instance, sent by EventSender.
 */
package app.search;

public final class ClearedEvent extends UiEvent {
    public static final ClearedEvent instance;

    static {
        instance = new ClearedEvent();
    }
}
