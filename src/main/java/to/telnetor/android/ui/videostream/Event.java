/*
 * Marker interface with no members; its implementors share only the type.
 */
package to.telnetor.android.ui.videostream;

public interface Event {}
