package app.chat.event;

public final class PaidSubscription extends SubscriptionState {
    public final boolean isSupportedMonetization;

    public PaidSubscription(boolean isSupportedMonetization) {
        super(2131952276, Integer.valueOf(2131952275), Integer.valueOf(2131952269));
        // The resource ids are fixed whatever the flag is, so equality depends only on
        // isSupportedMonetization.
        this.isSupportedMonetization = isSupportedMonetization;
    }

    @Override
    public final String getLabel(androidx.compose.runtime.ComposerImpl composer) {
        // Every return path calls q(false) after this Y call. Any new branch must keep that pair
        // matched.
        composer.Y(1183146898);
        // Without supported monetization the label is null rather than the inherited one.
        if (!this.isSupportedMonetization) {
            composer.q(false);
            return null;
        }
        String label = super.getLabel(composer);
        composer.q(false);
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
