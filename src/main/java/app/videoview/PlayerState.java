/*
 * A marker interface with no members, extended by PlayingState.
 */
package app.videoview;

public interface PlayerState {
}
