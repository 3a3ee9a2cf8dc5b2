/*
 * An interface with no members of its own; it only extends b.
 */
package app.events6;

import app.events6.b;

public interface Notifier extends b {
}
