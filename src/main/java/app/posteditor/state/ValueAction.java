/*
 * An empty abstract PostAction subtype that Checked extends, while ReactionsStateChange extends
 * PostAction directly.
 */
package app.posteditor.state;

public abstract class ValueAction extends PostAction {
}
