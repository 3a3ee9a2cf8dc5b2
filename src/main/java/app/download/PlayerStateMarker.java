/*
 * An empty interface with no members, usable only as a type tag.
 */
package app.download;

public interface PlayerStateMarker {
}
