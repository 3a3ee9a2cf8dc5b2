package app.videoview;

/**
 * Gives access to source data and the hosting video view.
 */
public interface VideoContainer {
   SourceData getState();

   VideoPresenterHost getVideoView();
}
