/*
 * Root event that carries a post id and is compared and hashed by that id alone.
 */
package app.events2;

public final class ShowChangePostPinDialog extends RootEvent {
    public final long postId;

    public ShowChangePostPinDialog(long postId) {
        this.postId = postId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // Two events for the same post id are equal, so duplicate requests can't be told
            // apart.
            return (o instanceof ShowChangePostPinDialog) && postId == ((ShowChangePostPinDialog) o).postId;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(postId);
    }

    @Override
    public final String toString() {
        return "ShowChangePostPinDialog(postId=" + postId + ")";
    }
}
