package app.events3;

/**
 * Marker for the events that travel through EventChannelHolder. It declares no members.
 */
public interface Action {
}
