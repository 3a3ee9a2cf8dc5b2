package to.telnetor.android.ui.videostream;

/**
 * Declares an empty marker type that video stream UI actions implement.
 */
public interface VideoStreamUiAction {}
