package app.chat.event;

public final class LargeLabelStyle extends SubscriptionState {
    /**
     * Shared instance; both arguments pass unchanged to SubscriptionState.
     */
    public static final LargeLabelStyle LARGE = new LargeLabelStyle(2131952271, 4);

    public LargeLabelStyle(int labelRes, int variant) {
        super(labelRes, variant);
    }
}
