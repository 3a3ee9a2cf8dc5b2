/*
 * Root effect that carries a post id; instances with the same id are equal and share a hash from
 * Long.hashCode.
 */
package app.events2;

public final class ShowPostPinDialogRequest extends RootEffect {
    public final long postId;

    public ShowPostPinDialogRequest(long postId) {
        this.postId = postId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            return (o instanceof ShowPostPinDialogRequest) && postId == ((ShowPostPinDialogRequest) o).postId;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits of the id.
        return Long.hashCode(postId);
    }

    @Override
    public final String toString() {
        return "ShowChangePostPinDialog(postId=" + postId + ")";
    }
}
