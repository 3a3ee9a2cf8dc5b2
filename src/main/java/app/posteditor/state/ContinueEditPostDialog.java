/*
 * A DialogAction carrying one long draft id. It equals only another ContinueEditPostDialog with
 * the same id, hashes that id with Long.hashCode, and prints through AppHelpers.concat under the
 * label ShowDialogContinueEditPost.
 */
package app.posteditor.state;

import app.download.AppHelpers;

public final class ContinueEditPostDialog extends DialogAction {
    public final long draftId;

    public ContinueEditPostDialog(long draftId) {
        this.draftId = draftId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof ContinueEditPostDialog)) {
                return false;
            }
            ContinueEditPostDialog other = (ContinueEditPostDialog) object;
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
        return AppHelpers.concat("ShowDialogContinueEditPost(draftId=", this.draftId, ")");
    }
}
