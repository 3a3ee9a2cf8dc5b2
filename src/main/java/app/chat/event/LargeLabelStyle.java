package app.chat.event;

public final class LargeLabelStyle extends SubscriptionState {
    /**
     * Shared instance. variant is the default-argument mask of the decompiled super call: the
     * subtitle and button are both absent.
     */
    public static final LargeLabelStyle LARGE = new LargeLabelStyle(2131952271, 4);

    public LargeLabelStyle(int labelRes, int variant) {
        super(labelRes, null, null);
    }
}
