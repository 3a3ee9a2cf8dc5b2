/*
 * Memberless interface; DeferredAction carries one of these into DownloadBar.show.
 */
package app.videoview;

public interface PipCallback {
}
