/*
 * Empty abstract base that the feed event classes extend.
 */
package app.blog.viewstate;

public abstract class FeedEvent {
}
