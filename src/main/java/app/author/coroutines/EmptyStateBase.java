/*
 * Abstract base type with no members, extended by EmptyState.
 */
package app.author.coroutines;

public abstract class EmptyStateBase {
}
