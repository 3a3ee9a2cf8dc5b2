package app.chat.event;

public final class SmallLabelStyle extends SubscriptionState {
    /**
     * Shared instance. variant is the default-argument mask of the decompiled super call: the
     * subtitle and button are both absent.
     */
    public static final SmallLabelStyle SMALL = new SmallLabelStyle(2131952268, 2);

    public SmallLabelStyle(int labelRes, int variant) {
        super(labelRes, null, null);
    }
}
