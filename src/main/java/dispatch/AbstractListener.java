/*
 * Empty abstract base implementing Listener that adds no members of its own.
 */
package dispatch;

import events.Listener;

public abstract class AbstractListener implements Listener {
}
