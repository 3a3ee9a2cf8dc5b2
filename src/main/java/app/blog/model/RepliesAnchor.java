/*
 * Abstract reply-list item with no members; RepliesTop extends it.
 */
package app.blog.model;

public abstract class RepliesAnchor extends CommentListItem {
}
