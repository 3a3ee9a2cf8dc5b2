/*
 * Marker interface with no members, implemented by both audio progress events.
 */
package app.events2;

public interface PlayerEvent {}
