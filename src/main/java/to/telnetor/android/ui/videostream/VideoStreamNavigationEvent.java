package to.telnetor.android.ui.videostream;

/**
 * Declares an empty marker type that video stream navigation events implement.
 */
public interface VideoStreamNavigationEvent {}
