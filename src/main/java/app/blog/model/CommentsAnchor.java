/*
 * Abstract comment-list item with no members; CommentsTop and CommentsBottom extend it.
 */
package app.blog.model;

public abstract class CommentsAnchor extends CommentListItem {
}
