/*
 * Exposes a shared EmptyState instance through the static INSTANCE field.
 */
package app.author.coroutines;

public final class EmptyState extends EmptyStateBase {
    public static final EmptyState INSTANCE = new EmptyState();
}
