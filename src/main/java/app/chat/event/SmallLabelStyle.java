package app.chat.event;

public final class SmallLabelStyle extends SubscriptionState {
    /**
     * Shared instance; both arguments pass unchanged to SubscriptionState.
     */
    public static final SmallLabelStyle SMALL = new SmallLabelStyle(2131952268, 2);

    public SmallLabelStyle(int labelRes, int variant) {
        super(labelRes, variant);
    }
}
