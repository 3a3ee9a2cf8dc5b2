/*
 * FeedEvent subtype with no methods; StopSignal implements it.
 */
package app.blog.model;

public interface StopSignalType extends FeedEvent {
}
