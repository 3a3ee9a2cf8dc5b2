/*
 * A draft action carrying one long id. It equals only another NewDraft with the same id, hashes
 * with Long.hashCode, and prints through AppHelpers.concat with "New(draftId=" and ")".
 */
package app.posteditor.state;

import app.download.AppHelpers;

public final class NewDraft extends DraftAction {
    public final long draftId;

    public NewDraft(long draftId) {
        this.draftId = draftId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof NewDraft)) {
                return false;
            }
            NewDraft other = (NewDraft) object;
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
        return AppHelpers.concat("New(draftId=", this.draftId, ")");
    }
}
