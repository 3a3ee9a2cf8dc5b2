/*
 * Abstract base for search UI events: LoadingEvent, ErrorEvent and ClearedEvent.
 */
package app.search;

public abstract class UiEvent {
}
