/*
 * An abstract PostAction subtype with no members, extended by NewDraft and ContinueDraft.
 */
package app.posteditor.state;

public abstract class DraftAction extends PostAction {
}
