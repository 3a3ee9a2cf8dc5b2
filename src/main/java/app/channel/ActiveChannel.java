/*
 * Combines the LazyVideoHolder and MutableChannel contracts into one type and adds no members of
 * its own.
 */
package app.channel;

public interface ActiveChannel extends LazyVideoHolder, MutableChannel {
}
