/*
 * An empty abstract IndexAction subtype, so DeleteItem and RetryItem also count as IndexAction.
 */
package app.posteditor.state;

public abstract class ItemAction extends IndexAction {
}
