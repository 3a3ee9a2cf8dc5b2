/*
 * A StateProvider that builds a SubtitleParserFactory from a ThumbAnimation.
 */
package app.dispatch;

public interface StateFactory extends StateProvider {
    SubtitleParserFactory createState(ThumbAnimation thumbAnimation);
}
