/*
 * Marker type with no members, shared by view actions such as LikeClick and ResumedChange.
 */
package to.telnetor.android.ui.videostream;

public interface VideoStreamAction {
}
