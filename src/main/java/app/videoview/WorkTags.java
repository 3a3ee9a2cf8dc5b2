/*
 * Empty marker interface; StateMarker extends it, so a WorkTags parameter also accepts StateMarker
 * values.
 */
package app.videoview;

public interface WorkTags {
}
