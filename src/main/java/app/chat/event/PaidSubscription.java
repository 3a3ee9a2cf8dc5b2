/*
 * Subscription state built with three fixed resource ids. Its button text exists only when
 * monetization is supported, and that flag alone decides equality and hash.
 */
package app.chat.event;

public final class PaidSubscription extends SubscriptionState {
    public final boolean isSupportedMonetization;

    public PaidSubscription(boolean isSupportedMonetization) {
        // Passes the label id plus two boxed ids to SubscriptionState.
        super(2131952276, Integer.valueOf(2131952275), Integer.valueOf(2131952269));
        this.isSupportedMonetization = isSupportedMonetization;
    }

    @Override
    public final String buttonText(androidx.compose.runtime.Composer composer, int changed) {
        // Every return path calls endReplaceGroup after this startReplaceGroup. Any new branch
        // must keep that pair matched.
        composer.startReplaceGroup(1183146898);
        // Unsupported monetization yields null instead of a label, so the result may be null.
        if (!this.isSupportedMonetization) {
            composer.endReplaceGroup();
            return null;
        }
        // Otherwise the text comes from SubscriptionState.buttonText with the same composer and
        // changed value.
        String label = super.buttonText(composer, changed);
        composer.endReplaceGroup();
        return label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaidSubscription)) return false;
        return this.isSupportedMonetization == ((PaidSubscription) other).isSupportedMonetization;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isSupportedMonetization);
    }

    @Override
    public final String toString() {
        return "PaidSubscription(isSupportedMonetization=" + this.isSupportedMonetization + ")";
    }
}
