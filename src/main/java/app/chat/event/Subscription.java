/*
 * Subscription state with one shared SUBSCRIPTION built from three resource ids.
 */
package app.chat.event;

public final class Subscription extends SubscriptionState {
    public static final Subscription SUBSCRIPTION = new Subscription(2131952278, 2131952277, 2131952269);

    public Subscription(int labelRes, Integer secondaryRes, Integer tertiaryRes) {
        super(labelRes, secondaryRes, tertiaryRes);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two Subscription objects are equal, whatever ids they were built with, and all share
        // one fixed hash.
        return this == obj || (obj instanceof Subscription);
    }

    @Override
    public final int hashCode() {
        return 1281771014;
    }

    @Override
    public final String toString() {
        return "Subscription";
    }
}
