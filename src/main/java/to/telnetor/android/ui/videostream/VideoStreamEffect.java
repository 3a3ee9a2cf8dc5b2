package to.telnetor.android.ui.videostream;

/**
 * Declares an empty marker type that video stream effects implement.
 */
public interface VideoStreamEffect {}
