/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package to.telnetor.android.ui.videostream;

public interface VideoStreamMarker {}
