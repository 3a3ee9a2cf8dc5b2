/*
 * An abstract PostAction subtype with no members, extended by DeleteIndex, RetryIndex and
 * ItemAction.
 */
package app.posteditor.state;

public abstract class IndexAction extends PostAction {
}
