/*
 * Abstract PlaybackAction subtype with no members, so it still extends G_2.
 */
package app.player.events;

public abstract class VideoAction extends PlaybackAction {
}
