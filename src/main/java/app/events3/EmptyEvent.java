/*
 * Action with no fields; ValueEvent and WrappedEvent each carry one.
 */
package app.events3;

public final class EmptyEvent implements Action {
}
