/*
 * An empty abstract base type with no members or behaviour of its own.
 */
package app.feed.filter;

public abstract class FeedUiState {}
