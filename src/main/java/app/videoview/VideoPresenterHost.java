/*
 * A VideoContainer that also exposes a VideoViewState.
 */
package app.videoview;

public interface VideoPresenterHost extends VideoContainer {
   VideoViewState getView();
}
