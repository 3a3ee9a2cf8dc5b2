/*
 * Comment event carrying a clicked link as a plain string.
 */
package app.comment.actions

data class OnLinkClick(val link: String) : CommentEvent()
