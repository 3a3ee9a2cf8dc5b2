/*
 * Empty marker type shared by the stream screen's states, such as Loading and
 * RequiredSubscriptionLevelState.
 */
package to.telnetor.android.ui.videostream;

public interface VideoStreamState {}
