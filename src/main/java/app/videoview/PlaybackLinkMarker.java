/*
 * Empty marker type, implemented here by PlaybackLink.
 */
package app.videoview;

public interface PlaybackLinkMarker {}
