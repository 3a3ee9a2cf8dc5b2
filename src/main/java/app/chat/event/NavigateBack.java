/*
 * Stateless action with one shared INSTANCE; equals accepts any NavigateBack, and hashCode is a
 * fixed constant.
 */
package app.chat.event;

public final class NavigateBack extends SubscriptionAction {
    public static final NavigateBack INSTANCE = new NavigateBack();

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof NavigateBack);
    }

    @Override
    public final int hashCode() {
        return -734478057;
    }

    @Override
    public final String toString() {
        return "NavigateBack";
    }
}
