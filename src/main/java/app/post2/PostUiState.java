/*
 * Mutable holder for a post's body, text, author, attachments, reactions, and edited and pinned
 * flags.
 */
package app.post2;

public final class PostUiState {
    public Object attachments;
    public Object author;
    public CharSequence body;
    public boolean isEdited;
    public boolean isPinned;
    public Object reactions;
    public String text;
}
