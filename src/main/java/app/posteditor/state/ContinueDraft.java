/*
 * A draft action carrying one long id. Two instances are equal when they are the same object, or
 * both are ContinueDraft with equal ids, which agrees with Long.hashCode on that id. toString uses
 * AppHelpers.concat with "Continue(draftId=".
 */
package app.posteditor.state;

import app.download.AppHelpers;

public final class ContinueDraft extends DraftAction {
    public final long draftId;

    public ContinueDraft(long draftId) {
        this.draftId = draftId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof ContinueDraft)) {
                return false;
            }
            ContinueDraft other = (ContinueDraft) object;
            if (this.draftId != other.draftId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.draftId);
    }

    @Override
    public final String toString() {
        return AppHelpers.concat("Continue(draftId=", this.draftId, ")");
    }
}
