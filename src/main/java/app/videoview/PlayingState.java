/*
 * A marker interface under PlayerState, implemented by RunningState.
 */
package app.videoview;

public interface PlayingState extends PlayerState {
}
