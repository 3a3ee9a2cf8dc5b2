package app.videoview;

/**
 * Memberless supertype that declares nothing itself; PipEvent extends it.
 */
public interface PipState {
}
