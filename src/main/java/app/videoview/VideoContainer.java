/*
 * Gives access to a Source state and a VideoPresenterHost view.
 */
package app.videoview;

public interface VideoContainer {
   Source getState();

   VideoPresenterHost getVideoView();
}
