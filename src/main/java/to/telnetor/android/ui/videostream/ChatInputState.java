/*
 * Action holding two flags, enabled and focused; with no equals override, two instances are equal
 * only when they are the same object.
 */
package to.telnetor.android.ui.videostream;

public final class ChatInputState implements VideoStreamAction {
    public final boolean enabled;
    public final boolean focused;

    public ChatInputState(
            boolean enabled,
            boolean focused) {
        this.enabled = enabled;
        this.focused = focused;
    }
}
