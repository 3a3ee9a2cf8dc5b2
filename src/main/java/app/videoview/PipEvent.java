/*
 * Memberless subtype of PipState, so every PipEvent is also a PipState.
 */
package app.videoview;

public interface PipEvent extends PipState {
}
