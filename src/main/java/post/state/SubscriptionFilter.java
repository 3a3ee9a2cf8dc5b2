/*
 * Four filter modes. By the two checks, SUBSCRIPTION_OR_PAYMENT counts as both subscription and
 * payment, and ALL counts as neither.
 */
package post.state;

public enum SubscriptionFilter {
    ALL,
    SUBSCRIPTION,
    SUBSCRIPTION_OR_PAYMENT,
    PAYMENT;

    public final boolean isPayment() {
        return this == PAYMENT || this == SUBSCRIPTION_OR_PAYMENT;
    }
    public final boolean isSubscription() {
        return this == SUBSCRIPTION || this == SUBSCRIPTION_OR_PAYMENT;
    }

}
